/*
 * Form step of the publication creator that edits title, price, description, money unit and
 * categories. On setup it reads the activity's PubcreatorRestore and copies its stored values into
 * the widgets. It then attaches listeners that write every later edit, chip toggle and spinner
 * choice back into that same object. A CHECK_ERROR event re-reads the object and marks each
 * missing field, while submit runs validate and, only when it passes, copies the form text and the
 * stored price, categories and unit into pubCreatorDto.
 */
package es.zenlelia.prodcut.android.fragments.pubcreator;

import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.PublicationCreatorActivity;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.model.api.requests.PubCreatorDto;
import es.zenlelia.prodcut.android.model.domain.PubcreatorRestore;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {

    @Bind(R.id.chip_categ)
    ChipCloud chipCategories;
    @Bind(R.id.input_title)
    EditText title;
    @Bind(R.id.input_price)
    EditText price;
    @Bind(R.id.input_description)
    EditText description;
    @Bind(R.id.spinnerUnitMoney)
    Spinner spinnerUnitMoney;

    /**
     * Reused across submit calls: each passing submit overwrites its fields, and a failing one
     * leaves the earlier values in place.
     */
    PubCreatorDto pubCreatorDto = new PubCreatorDto();
    /**
     * Obtained from the hosting PublicationCreatorActivity in restorInformation; the other methods
     * dereference it without a null check, so that call must have run first.
     */
    PubcreatorRestore pubcreatorRestore;

    @Override
    public int getLayoutIdResource() {
        return R.layout.pub_creator_info_fragment;
    }


    /**
     * The order matters. restorInformation comes first because every later step uses
     * pubcreatorRestore. The text is restored before the watchers are attached, so restoring does
     * not pass through them. preparChipCategories builds the chips and ensures a non-null category
     * list before restorCategorieSelected walks it.
     */
    @Override
    public void initComponents() {
        restorInformation();
        preparChipCategories();
        preparListenerEditTexts();
        restorCategorieSelected();
        preparateSpinnerMUnit();

    }

    /**
     * Chip k was built from session category k, so selecting chip k marks that category. Example:
     * session ids [5, 8, 9] and stored [9, 5] select chips 0 and 2; stored ids absent from the
     * session select nothing.
     */
    private void restorCategorieSelected() {
        for (int k = 0; k < Session.getInstance().getCategories().size(); k++) {
            for (int i = 0; i < pubcreatorRestore.getCategories().size(); i++) {
                if (Session.getInstance().getCategories().get(k).getId().equals(pubcreatorRestore.getCategories().get(i))) {
                    chipCategories.setSelectedChip(k);
                }
            }
        }
    }

    /**
     * Each watcher is keyed by the view id of the field it listens to, and afterTextChanged uses
     * that id to pick the stored property.
     */
    private void preparListenerEditTexts() {
        title.addTextChangedListener(new TextWatcherAdpater(title.getId()));
        description.addTextChangedListener(new TextWatcherAdpater(description.getId()));
        price.addTextChangedListener(new TextWatcherAdpater(price.getId()));
    }

    /**
     * Null stored values leave the widgets untouched, so a fresh form keeps whatever the layout
     * shows.
     */
    private void restorInformation() {
        pubcreatorRestore = ((PublicationCreatorActivity) getActivity()).getPubcreatorRestore();
        if (pubcreatorRestore.getTitle() != null) {
            title.setText(pubcreatorRestore.getTitle());
        }
        if (pubcreatorRestore.getDescription() != null) {
            description.setText(pubcreatorRestore.getDescription());
        }
        if (pubcreatorRestore.getPrice() != null) {
            // Appending an empty string turns the Integer price into text, e.g. 120 becomes "120".
            price.setText(pubcreatorRestore.getPrice() + "");
        }
        if (pubcreatorRestore.getCategories() != null) {
            restorSelectionCategories(pubcreatorRestore.getCategories());
        }
    }

    private void restorSelectionCategories(List<Integer> categories) {
        for (int i = 0; i < categories.size(); i++) {

        }
    }

    /**
     * Other event types are ignored. Re-reading the activity's object before checking makes the
     * checks see its latest stored values.
     */
    @Override
    public void onReciev(EventFragmet event) {
        switch (event.getType()) {
            case CHECK_ERROR:
                Log.i("OKH", "CHECK_ERROR");
                restorInformation();
                checkErrors();
                break;

        }
    }

    /**
     * Unlike validate, every check runs, so all failing fields are marked at once. Title and
     * description are read from the widgets; price is read from the stored value, which is null
     * when the text did not parse.
     */
    private void checkErrors() {
        if (!StringUtils.isNotEmpty(title.getText().toString())) {
            title.setError(getString(R.string.error_title));
        }
        if (!StringUtils.isNotEmpty(description.getText().toString())) {
            description.setError(getString(R.string.error_description));
        }
        if (pubcreatorRestore.getPrice() == null) {
            price.setError(getString(R.string.error_missing_price));
        }
        // The category warning needs a non-null, empty list; once preparChipCategories has given
        // the object a list, it shows whenever no category is selected.
        if (pubcreatorRestore.getCategories() != null && pubcreatorRestore.getCategories().size() == 0) {
            Snackbar.make(chipCategories, getString(R.string.error_missing_caegori), Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Returns whether validate passed; only in that case is pubCreatorDto filled.
     */
    public boolean submit() {
        if (validate()) {
            pubCreatorDto.setDataTitle(title.getText().toString());
            pubCreatorDto.setDescription(description.getText().toString());
            // The price, categories and unit are the stored values that the listeners keep.
            pubCreatorDto.setPrice(pubcreatorRestore.getPrice());
            pubCreatorDto.setCategories(pubcreatorRestore.getCategories());
            // Latitude and longitude come from the Session coordinates and the user id from the
            // Session user, not from this form.
            pubCreatorDto.setLati(Session.getInstance().getCoordinates().getLatitude());
            pubCreatorDto.setLongi(Session.getInstance().getCoordinates().getLongitude());
            pubCreatorDto.setUser(Session.getInstance().getUserDto().getId());
            pubCreatorDto.setMoneyUnit(pubcreatorRestore.getMoneyUnit());
            pubCreatorDto.setVisible(true);
            return true;
        } else {
            return false;
        }

    }

    /**
     * Stops at the first failing field, so at most one error is shown per call. Categories are
     * not checked here.
     */
    public boolean validate() {
        boolean valid = false;

        // String.isEmpty rejects only zero-length text, so a title made of spaces passes this
        // check.
        if (title.getText().toString().isEmpty()) {
            title.setError(getString(R.string.error_title));
        } else if (description.getText().toString().isEmpty()) {
            description.setError(getString(R.string.error_description));
        } else if (pubcreatorRestore.getPrice() == null) {
            price.setError(getString(R.string.error_missing_price));
        } else
            valid = true;
        return valid;
    }

    /**
     * Creates an empty category list when none is stored, since interactionCategory and
     * restorCategorieSelected call methods on it.
     */
    private void preparChipCategories() {
        if (pubcreatorRestore.getCategories() == null) {
            pubcreatorRestore.setCategories(new ArrayList<>());
        }
        // Labels follow the session category order, which lets a chip index double as a session
        // category index elsewhere.
        String[] labels = new String[Session.getInstance().getCategories().size()];
        for (int i = 0; i < Session.getInstance().getCategories().size(); i++) {
            labels[i] = Session.getInstance().getCategories().get(i).getText();
        }
        new ChipCloud.Configure()
                .chipCloud(chipCategories)
                .selectTransitionMS(500)
                .deselectTransitionMS(250)
                .labels(labels)
                .mode(ChipCloud.Mode.MULTI)
                .allCaps(false)
                .gravity(FlowLayout.Gravity.STAGGERED)

                .textSize(getResources().getDimensionPixelSize(R.dimen.default_textsize))
                .verticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                .typeface(Typeface.createFromAsset(getActivity().getAssets(), "proxima_nova_regular.otf"))
                .chipListener(new ChipListener() {
                    @Override
                    public void chipSelected(int index) {
                        interactionCategory(index, true);
                    }

                    @Override
                    public void chipDeselected(int index) {
                        interactionCategory(index, false);
                    }
                })
                .build();
    }

    /**
     * Adding only when absent and removing only when present keeps the list free of duplicates
     * even if a chip event repeats. idCat is an Integer, so remove(Object) is the call made and it
     * removes the id value: deselecting index 1 with session ids [5, 8, 9] removes 8, not the
     * element at position 8.
     */
    private void interactionCategory(int index, boolean selected) {
        Integer idCat = Session.getInstance().getCategories().get(index).getId();
        if (selected && !pubcreatorRestore.getCategories().contains(idCat)) {
            pubcreatorRestore.getCategories().add(idCat);
        } else if (!selected && pubcreatorRestore.getCategories().contains(idCat)) {
            pubcreatorRestore.getCategories().remove(idCat);
        }
    }

    /**
     * The spinner is first set to the stored position, then the stored unit and position are set
     * to "DH" and 0; after that, only the listener below changes them.
     */
    private void preparateSpinnerMUnit() {
        String[] units = getResources().getStringArray(R.array.units);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, units);
        dataAdapter.setDropDownViewResource(R.layout.spinner_new_product);
        spinnerUnitMoney.setAdapter(dataAdapter);
        spinnerUnitMoney.setSelection(pubcreatorRestore.getMoneyUnitPos());
        pubcreatorRestore.setMoneyUnit("DH");
        pubcreatorRestore.setMoneyUnitPos(0);
        // Each reported selection stores both the item text, which submit sends as the money unit,
        // and its position, which the next setup passes to setSelection.
        spinnerUnitMoney.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                pubcreatorRestore.setMoneyUnit(adapterView.getItemAtPosition(pos).toString());
                pubcreatorRestore.setMoneyUnitPos(pos);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Each instance serves one EditText, identified by the view id given to its constructor; only
     * afterTextChanged acts, and an id matching no case changes nothing.
     */
    public class TextWatcherAdpater implements TextWatcher {
        private int idView;

        public TextWatcherAdpater(int idView) {
            this.idView = idView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every change is copied, so a cleared field is stored empty and the checks see it. A
            // price that is not a whole number in int range, or none, is stored as null.
            switch (idView) {
                case R.id.input_title:
                    pubcreatorRestore.setTitle(editable.toString());
                    break;
                case R.id.input_price:
                    try {
                        pubcreatorRestore.setPrice(Integer.parseInt(editable.toString()));
                    } catch (NumberFormatException e) {
                        pubcreatorRestore.setPrice(null);
                    }
                    break;
                case R.id.input_description:
                    pubcreatorRestore.setDescription(editable.toString());
                    break;

            }
        }
    }
}
