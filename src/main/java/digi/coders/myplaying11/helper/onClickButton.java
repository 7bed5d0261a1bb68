/*
 * Callback taking a list position and a PlayerModel; its boolean result goes back to the caller.
 */
package digi.coders.myplaying11.helper;

import digi.coders.myplaying11.model.PlayerModel;

public interface onClickButton {
    boolean onClick(int position,PlayerModel playerModel);
}
