package es.zenlelia.prodcut.android.component.navigation;

/*
 * When you click on a space-item you want to do something.
 * Create new class or activity that implements SpaceOnLongClickListener.
 * This will then let you know when you've clicked an item, so you can load a new view / add a new
 * page / etc.
 */

public interface SpaceOnLongClickListener {
    /**
     * Long-press counterpart of onItemClick, without the active flag.
     */
    void onItemLongClick(final int itemIndex, final String itemName);

    void onCentreButtonLongClick();
}
