/*
 * Dialog that collects a star rating and a comment for the publication named in a RequestReview
 * and sends them through Api. loadComponents fills the title from the request and wires the send
 * button. On click, buildRequestDto reads the current widget values and the session user's id, and
 * the request is started. The dialog then closes at once without waiting for a result, and the
 * response callbacks do nothing.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseDialog2;
import es.zenlelia.prodcut.android.model.api.requests.ReviewRequestDto;
import es.zenlelia.prodcut.android.model.domain.push.RequestReview;
import es.zenlelia.prodcut.android.utils.Session;

public class DialogRequestReview extends BaseDialog2 {
    private RequestReview requestReview;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rating)
    RatingBar rating;
    @Bind(R.id.comment)
    EditText comment;
    @Bind(R.id.send)
    TextView send;

    public DialogRequestReview(Activity activity, RequestReview requestReview) {
        super(activity, -1);
        this.requestReview = requestReview;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_request_review;
    }

    @Override
    protected void loadComponents() {
        String titleMessage = getContext().getString(R.string.title_dialog_request_review);
        // The publication title and the sender's name are passed as the first and second format
        // arguments.
        title.setText(String.format(titleMessage, requestReview.getTitlePub(), requestReview.getFromUserName()));
        // The bar is made editable and starts at five of five stars, so sending without touching
        // it reports a rating of 5.
        rating.setIsIndicator(false);
        rating.setRating(5);
        rating.setNumStars(5);
        rating.setMax(5);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReviewRequestDto reviewRequestDto = buildRequestDto(requestReview);
                Api.getInstance().sendReview(reviewRequestDto, new OnResponse<Double>() {
                    @Override
                    public void onResponse(Double aDouble) {

                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }

                    @Override
                    public void onSessionExpired() {

                    }
                });
                DialogRequestReview.this.dismiss();
            }
        });
    }

    /**
     * Reads the rating and comment when it is called, so the request carries whatever the widgets
     * show when send is tapped; an empty comment goes out as an empty string. The user id comes
     * from Session, which must hold a user at that moment.
     */
    private ReviewRequestDto buildRequestDto(RequestReview requestReview) {
        ReviewRequestDto reviewRequestDto = new ReviewRequestDto();
        float rate = rating.getRating();
        String comm = comment.getText().toString();
        reviewRequestDto.setRating(rate);
        reviewRequestDto.setComment(comm);
        reviewRequestDto.setIdPub(requestReview.getIdPub());
        reviewRequestDto.setIdUser(Session.getInstance().getUserDto().getId());
        return reviewRequestDto;
    }
}
