// Stand-in for the FlycoDialog library: the click listener of one NormalDialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
