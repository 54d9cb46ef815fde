// Stand-in for the Nachos library's chip type (the argument of NachoTextView.OnChipClickListener; no member is used).
package com.hootsuite.nachos.chip;

public interface Chip {
}
