// Stands in for Tray (net.grandcentrix.tray), which no registry serves: thrown when a stored key is absent.
package net.grandcentrix.tray.core;

public class ItemNotFoundException extends Exception {
    public ItemNotFoundException(String message) {
        super(message);
    }
}
