package kia.driving.experience.callbacks;

/**
 * Interface definition for a callback to be invoked when a child(Grid) item is clicked.
 * Implemented in order to handle item clicking of grid in Facts & Figures page
 */

public interface GridItemClickListener {

    /**
     * Called when an item in the grid is clicked.
     *
     */
    void OnGridItemClick(int position);

}
