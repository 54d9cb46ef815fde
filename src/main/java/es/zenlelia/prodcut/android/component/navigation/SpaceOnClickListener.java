package es.zenlelia.prodcut.android.component.navigation;

/*
 * When you click on a space-item you want to do something.
 * Create new class or activity that implements SpaceOnClickListener.
 * This will then let you know when you've clicked an item, so you can load a new view / add a new
 * page / etc.
 */
public interface SpaceOnClickListener {
    /**
     * Index, name and the active flag come from whatever fires the event; nothing here fixes their
     * range.
     */
    void onItemClick(final int itemIndex, final String itemName, final boolean active);

    /**
     * Reselection has its own callback, separate from onItemClick.
     */
    void onItemReselected(final int itemIndex, final String itemName);

    void onCentreButtonClick();
}
