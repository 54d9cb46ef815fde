/*
 * A dialog that lists categories in a ListView and, on submit, hands the whole list back to an
 * ICategorySelected callback. loadComponents uses the list given to a constructor, or builds one
 * from the session's categories together with selectedCategories. The adapter's onSelect callback
 * is empty, so results leave the dialog only through the submit button, which then cancels the
 * dialog.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.CategoriesAdapter;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.ICategorySelected;
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;
import es.zenlelia.prodcut.android.model.domain.SelectorMultiple;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.List;

/**
 * Implementacion del selector de categoria
 */
public class SelectorCategory extends BaseDialog2 {

    /**
     * These are the items shown in the list. The field is null until a constructor supplies it or
     * loadComponents builds it from Session.
     */
    private List<SelectorMultiple> categories;
    @Bind(R.id.list_category)
    ListView listView;

    private ICategorySelected selector;

    /**
     * This constructor leaves selectedCategories null. If current is null, loadComponents builds
     * the list with no selected ids passed.
     */
    public SelectorCategory(Activity context, List<SelectorMultiple> current, ICategorySelected selector) {
        super(context, -1);
        this.selector = selector;
        this.categories = current;
    }

    /**
     * themeResId is ignored, since -1 goes to the parent as in every constructor here. selector
     * and categories stay null, so the list comes from Session and submit only cancels.
     */
    public SelectorCategory(Activity context, int themeResId) {
        super(context, -1);
    }
    /**
     * Lista de seleccinados para establecer los check
     */
    private List<Integer> selectedCategories;
    /**
     * Boton de confirmar la seleccion
     */
    @Bind(R.id.submit_selector)
    AppCompatButton submit;

    public SelectorCategory(Activity context, List<SelectorMultiple> current ,  List<Integer> selectedCategories, ICategorySelected selector) {
        super(context, -1);
        this.selector = selector;
        this.categories = current;
        this.selectedCategories = selectedCategories;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_selector_categories;
    }

    @Override
    protected void loadComponents() {


        // A non-null list from a constructor is shown as it is, and selectedCategories is then
        // never read.
        if(categories == null)
            categories = SelectorMultiple.buildArraySelectorByCategories(Session.getInstance().getCategories(), selectedCategories);

        CategoriesAdapter categoriesAdapter = new CategoriesAdapter(getContext(), categories, new ISelectorItem<SelectorMultiple>() {
            @Override
            public void onSelect(SelectorMultiple selectorMultiple) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the same list the adapter shows, not a copy; the themeResId
                // constructor gives no selector.
                if (selector != null)
                    selector.selectedCategories(categories);
                // cancel is used rather than dismiss, so any cancel listener on the dialog also
                // fires, after the callback has run.
                cancel();
            }
        });

        listView.setAdapter(categoriesAdapter);
    }
}
