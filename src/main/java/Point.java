/**
 * A square of the board, by row and column. Equal points have the same row and column.
 */
public class Point {
	private int row;
	private int col;
	
	public Point(int row, int col) {
		this.row = row;
		this.col = col;
	}
	public int getRow() {
		return row;
	}
	public int getCol() {
		return col;
	}
	
	@Override
	public String toString() {
		// "row col", so Move.toString reads like the move a client sends.
		return row + " " + col;
	}
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Point)) {
			return false;
		}
		Point p = (Point) other;
		return row == p.getRow() && col == p.getCol();
	}
	@Override
	public int hashCode() {
		return row * 31 + col;
	}
}
