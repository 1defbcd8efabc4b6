// Stand-in for CameraView's Facing: which camera records.
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
