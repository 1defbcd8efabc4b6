// Stand-in for material-about-library's MaterialAboutItem: the base of the rows in a card.
package com.danielstone.materialaboutlibrary.items;

public abstract class MaterialAboutItem {
}
