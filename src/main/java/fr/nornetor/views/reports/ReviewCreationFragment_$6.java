package fr.nornetor.views.reports;

class ReviewCreationFragment_$6 {

    final ReviewCreationFragment_ fragment;

    ReviewCreationFragment_$6(ReviewCreationFragment_ reviewcreationfragment) {
        super();
        fragment = reviewcreationfragment;
    }

    /**
     * Runs access$3300 against the fragment captured when this was constructed.
     */
    public void run() {
        ReviewCreationFragment_.access$3300(fragment);
    }
}
