/**
 * Marks what occupies a board square: either side's amazon or an arrow, with null meaning empty.
 */
public enum Piece {
	BLACK, WHITE, ARROW;
}
