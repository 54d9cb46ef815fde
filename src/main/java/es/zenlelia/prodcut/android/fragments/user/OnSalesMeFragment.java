/*
 * Shows the logged-in user's own publications on sale and handles the actions a seller takes on
 * one of them. loadData fetches the list for the session user and replaces items. Tapping an item
 * opens a selector that leads to editing, hiding or marking it sold. Editing comes back through
 * onActivityResult with REQUEST_CODE and reloads the list. Hiding and selling call the Api and, on
 * success, remove the entry from items locally; selling also sends a REFRESH event toward the sold
 * list.
 */
package es.zenlelia.prodcut.android.fragments.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.PublicationModifierActivity;
import es.zenlelia.prodcut.android.adapters.StaggeredMeSalesAdapater;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.dialogs.DialogConfirmation;
import es.zenlelia.prodcut.android.dialogs.DialogInfoWithImage;
import es.zenlelia.prodcut.android.dialogs.DialogListInterestedUser;
import es.zenlelia.prodcut.android.dialogs.SelectorEditProdcutLevel1;
import es.zenlelia.prodcut.android.interfaces.GenericListener;
import es.zenlelia.prodcut.android.interfaces.ICancel;
import es.zenlelia.prodcut.android.interfaces.IConfiramtion;
import es.zenlelia.prodcut.android.interfaces.ISelectorItem;
import es.zenlelia.prodcut.android.interfaces.ISelectorPubLevel1;
import es.zenlelia.prodcut.android.model.api.responses.InterestedUserDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.DialogUtils;
import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.SnakBarUtils;

import java.util.ArrayList;
import java.util.List;

public class OnSalesMeFragment extends BaseFragment implements ISelectorItem<PubDetailDto> {


    /**
     * Package-private so the binder in this package can assign it.
     */
    @Bind(R.id.articleList)
    RecyclerView recyclerView;

    @Bind(R.id.image_background)
    ImageView imageBackG;

    /**
     * Request code used when starting the editor; onActivityResult reloads only for this value.
     */
    private static final int REQUEST_CODE = 82;

    protected StaggeredMeSalesAdapater adapter;
    /**
     * List behind the adapter. A load replaces its contents, and each successful hide or sale
     * removes one entry, followed by notifyDataSetChanged.
     */
    protected List<PubDetailDto> items = new ArrayList<>();

    @Override
    public int getLayoutIdResource() {
        return R.layout.sales_info_user_fragment;
    }

    @Override
    public void initComponents() {
        // Clearing before the asynchronous load keeps stale entries off a recreated view.
        items.clear();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StaggeredMeSalesAdapater(items, getActivity(), this);
        recyclerView.setAdapter(adapter);
        loadData();
    }


    @Override
    public void onReciev(EventFragmet eventFragmet) {
        // Only REFRESH is handled; other event types fall through the switch and are ignored.
        switch (eventFragmet.getType()) {
            case REFRESH: {
                Log.i("OKH", " onReceive TT ");
                // Posting to the UI thread lets the event arrive from any thread. getActivity() is
                // called here, so the fragment must be attached when the event is delivered.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
                break;
            }
        }
    }


    private void loadData() {

        // Without a logged-in session no request is made, and the list and placeholder keep their
        // current state.
        if (Session.getInstance().getLogged()) {
            // The session user's id chooses the list, so the grid shows the current user's own
            // publications.
            Api.getInstance().getAllprodcutOnSale(Session.getInstance().getUserDto().getId(), new OnResponse<List<PubDetailDto>>() {

                @MainThread
                @Override
                public void onResponse(List<PubDetailDto> pubDetailDtos) {
                    try {
                        if (pubDetailDtos.size() > 0) {
                            Log.i("OKh BLABLA", new Gson().toJson(pubDetailDtos));
                            // Clearing before addAll lets repeated reloads, from an event or an
                            // editor result, replace entries instead of duplicating them.
                            items.clear();

                            items.addAll(pubDetailDtos);
                            // The grid is made visible again here because an earlier empty answer
                            // may have hidden it.
                            imageBackG.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            imageBackG.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Failure and session expiry leave the screen unchanged.
                @Override
                public void onFailure(int code, String message) {
                }

                @Override
                public void onSessionExpired() {
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The log line records every result, including request codes this fragment does not
        // handle.
        Log.i("OKH", "onActivityResult " + requestCode + " " + resultCode);
        switch (requestCode) {
            case REQUEST_CODE: {
                // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so neither triggers a reload.
                // Only positive codes, such as RESULT_FIRST_USER (1), reach loadData.
                if (resultCode > 0) {
                    loadData();
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onSelect(final PubDetailDto pub) {

        // The selector receives the tapped publication. Each branch acts on the publication passed
        // to its callback.
        new SelectorEditProdcutLevel1(getActivity(), new ISelectorPubLevel1() {
            @Override
            public void editPublication(PubDetailDto pub) {
                Bundle bundle = new Bundle();
                // The publication travels to the editor as a Serializable extra under
                // CONSTANTS.DETAIL.
                bundle.putSerializable(CONSTANTS.DETAIL, pub);
                // Started from this fragment with REQUEST_CODE so that coming back from the editor
                // can trigger a reload in onActivityResult.
                startActivityForResult(new Intent(getActivity(), PublicationModifierActivity.class).putExtras(bundle), REQUEST_CODE);
            }

            @Override
            public void soldProduct(PubDetailDto pub) {
                // Selling starts by fetching the users interested in the publication, so the
                // seller can choose a buyer.
                getInterestedProduct(pub);
            }

            @Override
            public void hideProduct(PubDetailDto pub) {
                hideProductConfirmation(pub);
            }
        }, pub).show();
    }

    private void hideProductConfirmation(final PubDetailDto pub) {
        // The confirmation dialog carries pub and hands it back to onAccept. Cancelling does
        // nothing.
        new DialogConfirmation<PubDetailDto>(getActivity(), pub, new IConfiramtion<PubDetailDto>() {
            @Override
            public void onAccept(final PubDetailDto pubDetailDto) {
                // The loading indicator shown here is dismissed in each of the three callbacks
                // below.
                DialogUtils.showLoadign(getActivity());
                Api.getInstance().hideProduct(Session.getInstance().getUserDto().getId(), pubDetailDto.getId(), new OnResponse() {
                    @Override
                    public void onResponse(Object o) {
                        DialogUtils.dismiss();
                        // The entry is removed from the local list, so the grid updates without
                        // another fetch.
                        items.remove(pubDetailDto);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DialogUtils.dismiss();
                        // The server's message appears in a snackbar anchored to the grid.
                        SnakBarUtils.showSnack(recyclerView, message);
                    }

                    @Override
                    public void onSessionExpired() {
                        DialogUtils.dismiss();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        }, "Estas seguro", "De verdad quieres borrar este producto").show();

    }

    /**
     * Marks pub as sold without naming a buyer. On success it refreshes the sold list and removes
     * the entry here, mirroring vendidoProductoA.
     */
    private void vendidoProducto(final PubDetailDto pubDetailDto) {
        DialogUtils.showLoadign(getActivity());
        Api.getInstance().prodcutVendido(pubDetailDto.getId(), Session.getInstance().getUserDto().getId(), new OnResponse() {
            @Override
            public void onResponse(Object o) {
                // Sends REFRESH to the fragment registered as MESOLD so its sold list reloads and
                // includes this publication.
                sendToFragment(pubDetailDto, FragmentName.MESOLD, EventType.REFRESH);
                DialogUtils.dismiss();
                items.remove(pubDetailDto);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, String message) {
                DialogUtils.dismiss();
                SnakBarUtils.showSnack(recyclerView, message);
            }

            @Override
            public void onSessionExpired() {
                DialogUtils.dismiss();
            }
        });
    }


    private void getInterestedProduct(final PubDetailDto pub) {
        DialogUtils.showLoadign(getActivity());
        // Requests the users interested in pub, scoped to the session user as seller.
        Api.getInstance().getIntersetUsers(Session.getInstance().getUserDto().getId(), pub.getId(), new OnResponse<List<InterestedUserDto>>() {
            @Override
            public void onResponse(List<InterestedUserDto> interestedUserDtos) {
                // The buyer-selection dialog opens before the loading indicator is dismissed.
                // Failure and session expiry only dismiss the indicator.
                openDialogSelectorInterestedUser(pub, interestedUserDtos);
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                DialogUtils.dismiss();
            }

            @Override
            public void onSessionExpired() {
                DialogUtils.dismiss();
            }
        });
    }


    private void openDialogSelectorInterestedUser(final PubDetailDto pubDetailDto, List<InterestedUserDto> interested) {
        // Picking a user from the dialog passes that user's id on as the buyer.
        new DialogListInterestedUser(getActivity(), interested, new GenericListener<InterestedUserDto>() {
            @Override
            public void onResult(InterestedUserDto interestedUserDto) {
                vendidoProductoA(pubDetailDto, interestedUserDto.getId());
            }
        }).show();
    }

    private void vendidoProductoA(final PubDetailDto pubDetailDto, Long customer) {
        DialogUtils.showLoadign(getActivity());
        // Arguments, in order: publication id, the session user's id as seller, and the chosen
        // buyer's id.
        Api.getInstance().prodcutSoldToUser(pubDetailDto.getId(), Session.getInstance().getUserDto().getId(), customer, new OnResponse() {
            @Override
            public void onResponse(Object o) {
                // A confirmation dialog with an image is shown on success; its cancel callback
                // does nothing.
                new DialogInfoWithImage(getActivity(), getString(R.string.body_dialog_product_sold), R.drawable.ic_rich_man, new ICancel() {
                    @Override
                    public void canceled(Object o) {
                    }
                }).show();
                // Same follow-up as vendidoProducto: the sold list is told to refresh, the
                // indicator closes, and the entry leaves this list.
                sendToFragment(pubDetailDto, FragmentName.MESOLD, EventType.REFRESH);
                DialogUtils.dismiss();
                items.remove(pubDetailDto);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, String message) {
                // The server's failure message is shown in a snackbar anchored to the grid.
                DialogUtils.dismiss();
                SnakBarUtils.showSnack(recyclerView, message);
            }

            @Override
            public void onSessionExpired() {
                DialogUtils.dismiss();
            }
        });

    }
}
