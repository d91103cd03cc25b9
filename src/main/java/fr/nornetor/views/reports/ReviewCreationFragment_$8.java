package fr.nornetor.views.reports;

class ReviewCreationFragment_$8 {

    final ReviewCreationFragment_ fragment;
    final int index;

    ReviewCreationFragment_$8(ReviewCreationFragment_ reviewcreationfragment, int i) {
        super();
        fragment = reviewcreationfragment;
        index = i;
    }

    /**
     * Passes the index fixed at construction, with the fragment, to access$3200.
     */
    public void run() {
        ReviewCreationFragment_.access$3200(fragment, index);
    }
}
