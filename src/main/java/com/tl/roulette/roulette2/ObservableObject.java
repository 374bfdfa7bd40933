package com.tl.roulette.roulette2;

import java.util.Observable;

/**
 * Process-wide notifier: screens showing a decide observe it and reload when decides change.
 */
public class ObservableObject extends Observable {
    public static final ObservableObject instance = new ObservableObject();

    public void updateValue(Object data) {
        // notifyObservers sends nothing unless setChanged was called first, so keep this order.
        setChanged();
        notifyObservers(data);
    }
}
