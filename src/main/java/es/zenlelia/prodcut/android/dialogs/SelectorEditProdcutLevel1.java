/*
 * A dialog offering three actions on one publication: edit, hide and mark as sold. loadComponents
 * gives each bound TextView a listener that passes the stored PubDetailDto to the matching
 * ISelectorPubLevel1 method and then dismisses. The views must already be bound when
 * loadComponents runs, or setting the listeners fails.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.ISelectorPubLevel1;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;

public class SelectorEditProdcutLevel1 extends BaseDialog2 {


    @Bind(R.id.edit_pub)
    TextView edit_pub;
    @Bind(R.id.edit_pub_delete)
    TextView edit_delete;
    @Bind(R.id.edit_pub_sold)
    TextView edit_vendido;

    /**
     * May be null. Each listener checks it, and if it is null the listener only dismisses.
     */
    ISelectorPubLevel1 selectorPubLevel1;
    /**
     * Handed unchanged to whichever callback is chosen. The dialog itself never reads its
     * contents.
     */
    PubDetailDto pubDetailDto;

    public SelectorEditProdcutLevel1(Activity context, ISelectorPubLevel1 selectorPubLevel1, PubDetailDto pub) {
        // -1 is passed as the theme to BaseDialog2; there is no caller-chosen theme.
        super(context, -1);
        this.selectorPubLevel1 = selectorPubLevel1;
        this.pubDetailDto = pub;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_selector_editor_pub_level1;
    }

    @Override
    protected void loadComponents() {

        // The view bound to R.id.edit_pub_delete triggers hideProduct, not a delete call.
        edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectorPubLevel1 != null)
                    selectorPubLevel1.hideProduct(pubDetailDto);
                dismiss();
            }
        });

        edit_pub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectorPubLevel1 != null)
                    selectorPubLevel1.editPublication(pubDetailDto);
                dismiss();
            }
        });
        edit_vendido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectorPubLevel1 != null)
                    selectorPubLevel1.soldProduct(pubDetailDto);
                // dismiss runs whether or not a callback was set, so each of the three choices
                // closes the dialog.
                dismiss();
            }
        });
    }

}
