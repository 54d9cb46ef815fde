/*
 * Dialog listing users who showed interest, plus one extra "other user" entry, in a vertical
 * RecyclerView; picking a row passes that user to the caller's listener and closes the dialog. The
 * constructor keeps the caller's list and listener, and loadComponents appends the extra entry,
 * builds the adapter with a wrapping callback, and attaches it.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.AdapterUserInterested;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.interfaces.GenericListener;
import es.zenlelia.prodcut.android.model.api.responses.InterestedUserDto;
import es.zenlelia.prodcut.android.utils.CONSTANTS;

import java.util.List;

public class DialogListInterestedUser extends BaseDialog2 {

    @Bind(R.id.listInterested)
    RecyclerView listView;

    private List<InterestedUserDto> interestedUserDtoList;
    private GenericListener<InterestedUserDto> listener;


    public DialogListInterestedUser(Activity context, List<InterestedUserDto> interestedUserDtos, GenericListener<InterestedUserDto> listener) {
        super(context, -1);
        this.interestedUserDtoList = interestedUserDtos;
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_confirm_sold_to_interested;
    }

    @Override
    protected void loadComponents() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The entry is added to the caller's own list object, so the caller sees it too, and each
        // run of this method appends another one.
        interestedUserDtoList.add(addOtherUser());
        AdapterUserInterested adapterUserInterested = new AdapterUserInterested(new GenericListener<InterestedUserDto>() {
            @Override
            public void onResult(InterestedUserDto obj) {
                // Without a listener a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onResult(obj);
                    cancel();
                }
            }
        }, interestedUserDtoList, getContext());
        listView.setAdapter(adapterUserInterested);
    }

    private InterestedUserDto addOtherUser() {
        InterestedUserDto interestedUserDto = new InterestedUserDto();
        // CONSTANTS.OTHER_USER and the localized username are the only values set on this row; the
        // listener receives it like any other row.
        interestedUserDto.setId(CONSTANTS.OTHER_USER);
        interestedUserDto.setUsername(getContext().getString(R.string.other_user));
        return interestedUserDto;
    }
}
