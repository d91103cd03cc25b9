package fr.nornetor.views.reports;

class ReviewCreationFragment_$4 {

    final ReviewCreationFragment_ fragment;

    ReviewCreationFragment_$4(ReviewCreationFragment_ reviewcreationfragment) {
        super();
        fragment = reviewcreationfragment;
    }

    /**
     * Delegates to the static accessor with the fragment captured at construction.
     */
    public void run() {
        ReviewCreationFragment_.access$2900(fragment);
    }
}
