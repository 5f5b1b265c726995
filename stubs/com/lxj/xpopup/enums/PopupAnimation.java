// Replacement for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls,
// written for it. A popup is a view laid over the activity window.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
