/*
 * Lists selectable categories as checkboxes, toggles each item's selected flag on click and
 * reports the changed item to an optional callback. Rows reuse convert views through a holder kept
 * in the view's tag. The checkbox tag carries the row position, so the click handler looks up the
 * item bound at click time.
 */
package es.zenlelia.prodcut.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;
import es.zenlelia.prodcut.android.model.domain.SelectorMultiple;

import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<SelectorMultiple> {

  private LayoutInflater layoutInflater;
  private List<SelectorMultiple>      selectorMultiples;
     /**
      * May be null; a click then only changes the item's flag.
      */
     ISelectorItem<SelectorMultiple> onSelected;


  public CategoriesAdapter(Context context, List<SelectorMultiple> items, ISelectorItem<SelectorMultiple> onSelected) {
    super(context, 0, items);
    this.selectorMultiples = items;
    this.onSelected = onSelected;
    layoutInflater = LayoutInflater.from(context);
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {

    Holder holder = null;
    if (convertView == null) {
      // Inflated without a parent; the holder is created only for new rows and found again through
      // the tag on reuse.
      convertView = layoutInflater.inflate(R.layout.item_selector_category, null);
      holder = new Holder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }
    SelectorMultiple row = getItem(position);
    holder.getCheckBox().setText(row.getName());
    holder.getCheckBox().setChecked(row.isSelected());
    // The handler reads this tag instead of the captured position, so after recycling it acts on
    // the row now shown.
    holder.getCheckBox().setTag(position);

    holder.getCheckBox().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SelectorMultiple row = getItem((int)v.getTag());
        Log.i("OKH", " checked "+row.isSelected());
        ( (CheckBox) v).setChecked(!row.isSelected());
        row.setSelected(!row.isSelected());
        if (onSelected != null) onSelected.onSelect(row);
      }
    });
    return convertView;

  }

  /**
   * Caches the checkbox so findViewById runs once per inflated row.
   */
  static class Holder {
    private CheckBox checkBox;

    public CheckBox getCheckBox() {
      return checkBox;
    }

    public Holder(View v) {
      checkBox = (CheckBox) v.findViewById(R.id.checkBox);
    }

    public void setCheckBox(CheckBox checkBox) {
      this.checkBox = checkBox;
    }
  }
}
