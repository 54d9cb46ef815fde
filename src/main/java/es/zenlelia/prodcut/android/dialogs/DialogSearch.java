/*
 * Runs a search-filter dialog that gathers keywords, categories, a price range with a currency
 * unit, a date window and a sort order into one FilterDto, then hands it to a listener.
 * loadComponents wires every control, and each listener writes straight into the shared filterDto,
 * so the object tracks the latest taps instead of being read back from the views at the end.
 * Pressing the search button calls buildFilter, which adds keywords, fills in defaults for order
 * and category, reports the result and dismisses the dialog. Date flags are written both by a
 * radio group and by three tappable rows, and whichever fired last wins.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.IdRes;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.appyvet.materialrangebar.RangeBar;
import com.hootsuite.nachos.NachoTextView;
import com.hootsuite.nachos.chip.Chip;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.GenericListener;
import es.zenlelia.prodcut.android.model.api.requests.FilterDto;
import es.zenlelia.prodcut.android.model.domain.SelectorMultiple;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.ArrayList;
import java.util.List;

public class DialogSearch extends BaseDialog2 {

    /**
     * Bound views: the binder assigns them from their layout ids in bind and sets them back to
     * null in unbind, so they are usable only between the two.
     */
    @Bind(R.id.lastMounth)
    RadioButton lastMounth;
    @Bind(R.id.lastthreeday)
    RadioButton lastthreeday;
    @Bind(R.id.lastweek)
    RadioButton lastweek;
    @Bind(R.id.RadioGroup)
    RadioGroup group;
    @Bind(R.id.spinnerUnitMoney)
    Spinner spinnerUnitMoney;
    @Bind(R.id.nacho_text_view)
    NachoTextView textKeword;
    @Bind(R.id.text_filter_category)
    TextView filterCategory;
    @Bind(R.id.submit_Search)
    AppCompatButton search;
    @Bind(R.id.chip_categ)
    ChipCloud chipCloud;
    @Bind(R.id.rangeBarPrice)
    RangeBar rangeBar;
    @Bind(R.id.textMaxPrice)
    TextView textMaxPrice;
    @Bind(R.id.textMinPrice)
    TextView textMinPrice;
    @Bind(R.id.label_filter_date_30)
    LinearLayout last30days;
    @Bind(R.id.label_filter_date_7)
    LinearLayout last7days;
    @Bind(R.id.label_filter_date_one)
    LinearLayout last1day;
    @Bind(R.id.label_order_near)
    LinearLayout order_near;
    @Bind(R.id.label_order_cheap)
    LinearLayout order_cheap;
    @Bind(R.id.label_order_newer)
    LinearLayout order_newer;
    /**
     * Shows the currency unit chosen in spinnerUnitMoney, and is updated only from the spinner's
     * selection listener.
     */
    @Bind(R.id.priceTitleIcon)
    TextView moneyUnitTV;
    /**
     * Unit text appended to the min and max price labels. It starts as the first entry of the
     * units array and then follows the spinner selection.
     */
    private String moneyUnit;


    /**
     * The one filter object that every listener below mutates and that buildFilter passes to the
     * listener.
     */
    FilterDto filterDto = new FilterDto();

    private List<SelectorMultiple> selectorMultiple = new ArrayList<>();
    /**
     * Receives the finished filter. It may be null, in which case search only dismisses the
     * dialog.
     */
    private GenericListener<FilterDto> listener;

    /**
     * Only stores the listener for buildFilter; all view setup happens in loadComponents.
     */
    public DialogSearch(Activity activity, GenericListener<FilterDto> listener) {
        super(activity, -1);

        this.listener = listener;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.search_activity;
    }

    @Override
    protected void loadComponents() {
        initComponents();
    }

    /**
     * Order matters here. preparateSpinnerMUnit sets moneyUnit before setupMAxMinPrice uses it in
     * the price labels, and preparChipCategories gives filterDto an empty category list before any
     * chip listener or buildFilter touches it. setupMAxMinPrice runs last and resets the prices to
     * their starting values.
     */
    private void initComponents() {

        Log.i("Okh", "" + Session.getInstance().getCoordinates().getLatitude());

        preparateSpinnerMUnit();
        updateFilterPrice(false, 250);

        preparChipCategories();
        preparRangeSeekBarPrice();


        // The flag for the checked id is set and the other two date flags are cleared.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                             @Override
                                             public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                                                 filterDto.setBylastWeek(false);
                                                 filterDto.setBylastMonth(false);
                                                 filterDto.setBylastOneDay(false);
                                                 switch (checkedId) {
                                                     case R.id.lastweek:
                                                         filterDto.setBylastWeek(true);
                                                         break;
                                                     case R.id.lastMounth:
                                                         filterDto.setBylastMonth(true);
                                                         break;
                                                     case R.id.lastthreeday:
                                                         filterDto.setBylastOneDay(true);
                                                         break;
                                                 }

                                             }
                                         }
        );


        // The filter is handed over only on this tap, through buildFilter; until then every change
        // stays inside filterDto.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildFilter();
            }
        });

        configChipsKeyword();


        manageFiltredByDate();
        manageOrderBy();
        setupMAxMinPrice();
    }

    /**
     * 99999900 is what formatearPrice returns for pin value 100 (100 * 999999). byPrice is left
     * untouched here; only the range bar and the unit spinner set it.
     */
    private void setupMAxMinPrice() {
        filterDto.setMinPrice(0);
        filterDto.setMaxPrice(99999900);

        textMinPrice.setText(getContext().getString(R.string.min) + ": " + filterDto.getMinPrice() + " " + moneyUnit);
        textMaxPrice.setText(getContext().getString(R.string.max) + ": " + filterDto.getMaxPrice() + " " + moneyUnit);

    }

    /**
     * The pin labels, the min and max labels and the stored prices all pass raw pin values through
     * formatearPrice, so they show the same scaled numbers.
     */
    private void preparRangeSeekBarPrice() {

        rangeBar.setPinTextFormatter(new RangeBar.PinTextFormatter() {
            @Override
            public String getText(String s) {
                Log.i("OKH", "" + s);
                return formatearPrice(s);
            }
        });


        rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {

                // Example: pins at 15 and 95 give 750 and 950000, which are shown with the unit
                // and then parsed back to ints for filterDto.
                String minPrice = formatearPrice(leftPinValue);
                String maxPrice = formatearPrice(rightPinValue);
                textMinPrice.setText(getContext().getString(R.string.min) + ": " + minPrice + " " + moneyUnit);
                textMaxPrice.setText(getContext().getString(R.string.max) + ": " + maxPrice + " " + moneyUnit);
                updateFilterPrice(minPrice, maxPrice);
            }
        });
    }

    /**
     * Integer.parseInt throws NumberFormatException on text that is not a plain int. Any range
     * change turns byPrice on, and nothing in this class turns it off again.
     */
    void updateFilterPrice(String minValue, String maxValue) {
        int min = Integer.parseInt(minValue);
        int max = Integer.parseInt(maxValue);
        filterDto.setByPrice(true);
        filterDto.setMaxPrice(max);
        filterDto.setMinPrice(min);
    }

    /**
     * Keywords are set only when at least one chip or typed token exists; otherwise the keyword
     * fields keep whatever filterDto already held.
     */
    private void buildFilter() {
        List<String> keys = textKeword.getChipAndTokenValues();
        if (keys != null && keys.size() > 0) {
            filterDto.setBykeyword(true);
            filterDto.setKeyword(keys);
        }

        // If the user left every sort row inactive, for example by tapping the active one again,
        // near becomes the default order.
        if (!filterDto.getByOrderBarato() && !filterDto.getByOrderedNew() && !filterDto.getByOrderNear()) {
            filterDto.setByOrderNear(true);
        }

        // byCategory is worked out here, not in the chip listener, so it is true exactly when at
        // least one category id is selected.
        filterDto.setByCategory(filterDto.getCategories() != null && filterDto.getCategories().size() > 0);
        if (listener != null)
            listener.onResult(filterDto);
        // Dismissal comes after the callback, so the listener receives the filter while the dialog
        // is still showing.
        this.dismiss();
    }

    private void updateFilterPrice(boolean fromuser, int valor) {

    }


    /**
     * Typing a newline, period, comma or semicolon ends the current chip. All four terminators are
     * registered with the same behaviour argument.
     */
    private void configChipsKeyword() {
        textKeword.addChipTerminator('\n', 0);
        textKeword.addChipTerminator('.', 0);
        textKeword.addChipTerminator(',', 0);
        textKeword.addChipTerminator(';', 0);

        textKeword.enableEditChipOnTouch(false, true);

        textKeword.setOnChipClickListener(new NachoTextView.OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip, MotionEvent motionEvent) {

            }
        });


        // The suggestion adapter is attached only when the session holds stored keywords; with
        // none, the field works without a dropdown.
        List<String> suggestions = Session.getInstance().getKeywords();
        if (suggestions != null && suggestions.size() > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions);
            textKeword.setAdapter(adapter);
        }
    }

    /**
     * Last chosen spinner position, used as the initial selection when the spinner is prepared and
     * updated on every selection.
     */
    private Integer posSpinner = 0;

    /**
     * moneyUnit is set to the first unit directly, so the labels have a unit before the spinner
     * reports any selection. An empty units array would throw at list[0].
     */
    private void preparateSpinnerMUnit() {
        String[] list = getContext().getResources().getStringArray(R.array.units);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_new_product);


        spinnerUnitMoney.setAdapter(dataAdapter);
        spinnerUnitMoney.setSelection(posSpinner);
        spinnerUnitMoney.setPrompt(list[0]);

        moneyUnit = list[0];

        spinnerUnitMoney.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // A unit change re-renders both price labels from the values already in filterDto,
                // stores the unit on it and sets byPrice true, so picking a unit alone turns price
                // filtering on.
                posSpinner = pos;
                moneyUnit = adapterView.getItemAtPosition(pos).toString();
                filterDto.setMoneyUnit(moneyUnit);
                textMinPrice.setText(getContext().getString(R.string.min) + ": " + filterDto.getMinPrice() + " " + moneyUnit);
                textMaxPrice.setText(getContext().getString(R.string.max) + ": " + filterDto.getMaxPrice() + " " + moneyUnit);
                filterDto.setByPrice(true);
                moneyUnitTV.setText(moneyUnit);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Chip i is built from session category i, and the listener maps an index back to the id at
     * the same position. The session category list must therefore keep its order while the dialog
     * is open.
     */
    private void preparChipCategories() {
        String[] labels = new String[Session.getInstance().getCategories().size()];
        for (int i = 0; i < Session.getInstance().getCategories().size(); i++) {
            labels[i] = Session.getInstance().getCategories().get(i).getText();
        }

        // A fresh empty list is needed because chipSelected adds to it and buildFilter checks its
        // size.
        filterDto.setCategories(new ArrayList<Integer>());

        // MULTI mode lets several categories be selected at once, and each selection or
        // deselection updates filterDto's list immediately.
        new ChipCloud.Configure()
                .chipCloud(chipCloud)
                .selectTransitionMS(500)
                .deselectTransitionMS(250)
                .labels(labels)
                .mode(ChipCloud.Mode.MULTI)
                .allCaps(false)
                .gravity(FlowLayout.Gravity.STAGGERED)
                .textSize(getContext().getResources().getDimensionPixelSize(R.dimen.default_textsize))
                .verticalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                .typeface(Typeface.createFromAsset(getContext().getAssets(), "proxima_nova_regular.otf"))
                .chipListener(new ChipListener() {
                    @Override
                    public void chipSelected(int index) {
                        filterDto.getCategories().add(Session.getInstance().getCategories().get(index).getId());
                    }

                    @Override
                    public void chipDeselected(int index) {
                        filterDto.getCategories().remove(Session.getInstance().getCategories().get(index).getId());
                    }
                })
                .build();

    }


    /**
     * Maps a raw pin value onto a coarser price scale, with one multiplier per band: below 11
     * times 10, 11-19 times 50, 20-39 times 100, 40-59 times 200, 60-69 times 500, 70-79 times
     * 700, 80-89 times 1000, 90-99 times 10000, and 100 times 999999. For example, 30 becomes 3000
     * and 85 becomes 85000. Null and values above 100 are returned unchanged, and non-numeric text
     * makes parseInt throw.
     */
    private String formatearPrice(String s) {

        if (s != null) {
            int valor = Integer.parseInt(s);

            if (valor < 11)
                return String.valueOf(valor * 10);
            else if (valor >= 11 && valor < 20)
                return String.valueOf(valor * 50);
            else if (valor >= 20 && valor < 40)
                return String.valueOf(valor * 100);
            else if (valor >= 40 && valor < 60)
                return String.valueOf(valor * 200);
            else if (valor >= 60 && valor < 70)
                return String.valueOf(valor * 500);
            else if (valor >= 70 && valor < 80)
                return String.valueOf(valor * 700);
            else if (valor >= 80 && valor < 90)
                return String.valueOf(valor * 1000);
            else if (valor >= 90 && valor < 100)
                return String.valueOf(valor * 10000);
            else if (valor == 100)
                return String.valueOf(valor * 999999);

        }
        return s;
    }

    /**
     * The three date rows act as a toggle group. Tapping an inactive row gives it full opacity,
     * dims the other two to 0.3 and makes its flag the only one set. Tapping the active row clears
     * all three through diableFilterTime. The rows read their state from filterDto, so the radio
     * group can change which row counts as active without changing the rows' opacity.
     */
    private void manageFiltredByDate() {
        last1day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!filterDto.getBylastOneDay()) {
                    last7days.setAlpha(0.3f);
                    last30days.setAlpha(0.3f);
                    last1day.setAlpha(1f);
                    filterDto.setBylastOneDay(true);
                    filterDto.setBylastWeek(false);
                    filterDto.setBylastMonth(false);
                } else {
                    diableFilterTime();
                }
            }
        });

        last30days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!filterDto.getBylastMonth()) {
                    last1day.setAlpha(0.3f);
                    last7days.setAlpha(0.3f);
                    last30days.setAlpha(1f);
                    filterDto.setBylastOneDay(false);
                    filterDto.setBylastWeek(false);
                    filterDto.setBylastMonth(true);
                } else {
                    diableFilterTime();
                }
            }
        });

        last7days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!filterDto.getBylastWeek()) {
                    last1day.setAlpha(0.3f);
                    last30days.setAlpha(0.3f);
                    last7days.setAlpha(1f);
                    filterDto.setBylastOneDay(false);
                    filterDto.setBylastWeek(true);
                    filterDto.setBylastMonth(false);
                } else {
                    diableFilterTime();
                }
            }
        });
    }

    /**
     * The sort orders use the same toggle scheme as the date rows. Clearing all three is allowed
     * because buildFilter falls back to ordering by near.
     */
    private void manageOrderBy() {
        order_cheap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!filterDto.getByOrderBarato()) {
                    order_newer.setAlpha(0.3f);
                    order_near.setAlpha(0.3f);
                    order_cheap.setAlpha(1f);
                    filterDto.setByOrderBarato(true);
                    filterDto.setByOrderedNew(false);
                    filterDto.setByOrderNear(false);
                } else {
                    disableFilterOrderer();
                }
            }
        });

        order_near.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!filterDto.getByOrderNear()) {
                    order_newer.setAlpha(0.3f);
                    order_cheap.setAlpha(0.3f);
                    order_near.setAlpha(1f);
                    filterDto.setByOrderBarato(false);
                    filterDto.setByOrderedNew(false);
                    filterDto.setByOrderNear(true);
                } else {
                    disableFilterOrderer();
                }
            }
        });

        order_newer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!filterDto.getByOrderedNew()) {
                    order_cheap.setAlpha(0.3f);
                    order_near.setAlpha(0.3f);
                    order_newer.setAlpha(1f);
                    filterDto.setByOrderBarato(false);
                    filterDto.setByOrderedNew(true);
                    filterDto.setByOrderNear(false);
                } else {
                    disableFilterOrderer();
                }
            }
        });

    }

    /**
     * Dims every sort row and clears all three order flags; called when the active sort row is
     * tapped again.
     */
    private void disableFilterOrderer() {
        order_newer.setAlpha(0.3f);
        order_cheap.setAlpha(0.3f);
        order_near.setAlpha(0.3f);
        filterDto.setByOrderBarato(false);
        filterDto.setByOrderedNew(false);
        filterDto.setByOrderNear(false);
    }

    /**
     * Dims every date row and leaves all three date flags false; called when the active date row
     * is tapped again.
     */
    private void diableFilterTime() {
        last1day.setAlpha(0.3f);
        last30days.setAlpha(0.3f);
        last7days.setAlpha(0.3f);
        filterDto.setBylastOneDay(false);
        filterDto.setBylastWeek(false);
        filterDto.setBylastMonth(false);
    }
}
