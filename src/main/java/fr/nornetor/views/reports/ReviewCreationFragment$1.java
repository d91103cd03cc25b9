package fr.nornetor.views.reports;

import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.views.events.PopFragmentEvent;
import fr.nornetor.views.reports.events.AddReviewSuccessEvent;

class ReviewCreationFragment$1 implements fr.nornetor.core.common.webservices.NornetorCallback {

    final ReviewCreationFragment fragment;

    ReviewCreationFragment$1(ReviewCreationFragment reviewcreationfragment) {
        super();
        fragment = reviewcreationfragment;
    }

    public void onFailure(ClientFailure clientfailure) {
        fragment.hideWaiter();
        fragment.alert(R.string.error_report_sending);
    }

    /**
     * The waiter is hidden on both outcomes. The review event is posted before the pop event, so
     * subscribers receive the new review first.
     */
    public void onSuccess(Review review) {
        fragment.hideWaiter();
        Toasts.ok(fragment.getActivity(), R.string.report_sent_thanks);
        fragment.post(new AddReviewSuccessEvent(review));
        fragment.post(new PopFragmentEvent());
    }

    /**
     * The untyped overload forwards to the Review one; any other type throws ClassCastException.
     */
    public void onSuccess(Object obj) {
        onSuccess((Review)obj);
    }
}
