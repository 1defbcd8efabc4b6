// Stand-in for material-about-library's MaterialAboutItemOnClickAction: the action of a tapped item.
package com.danielstone.materialaboutlibrary.items;

public interface MaterialAboutItemOnClickAction {
    void onClick();
}
