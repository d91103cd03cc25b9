package fr.nornetor.views.reports;

class ReviewCreationFragment_$7 {

    final ReviewCreationFragment_ fragment;
    /**
     * Fixed at construction, so run() uses the index from creation time.
     */
    final int index;

    ReviewCreationFragment_$7(ReviewCreationFragment_ reviewcreationfragment, int i) {
        super();
        fragment = reviewcreationfragment;
        index = i;
    }

    public void run() {
        ReviewCreationFragment_.access$3000(fragment, index);
    }
}
