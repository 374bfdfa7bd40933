// Stand-in for material-dialogs 0.9: the dialog theme.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
