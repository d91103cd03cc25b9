package fr.nornetor.views.reports;

class ReviewCreationFragment_$5 {

    final ReviewCreationFragment_ fragment;

    ReviewCreationFragment_$5(ReviewCreationFragment_ reviewcreationfragment) {
        super();
        fragment = reviewcreationfragment;
    }

    /**
     * Runs access$3100 against the fragment given to the constructor.
     */
    public void run() {
        ReviewCreationFragment_.access$3100(fragment);
    }
}
