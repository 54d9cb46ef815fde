// Stand-in for the ChipCloud library's listener: index of the chip toggled by the user (or by setSelectedChip).
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
