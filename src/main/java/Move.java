/**
 * Holds a whole turn: the amazon's start square, its destination, and the arrow square.
 */
public class Move {
	private Point piece;
	private Point destination;
	private Point arrow;
	/**
	 * A piece moving to a destination, followed by an arrow shot
	 * @param piece
	 * @param destination
	 * @param arrow
	 */
	public Move(Point piece, Point destination, Point arrow) {
		this.piece = piece;
		this.destination = destination;
		this.arrow = arrow;
	}
	public Point getPiece() {
		return piece;
	}
	public Point getDestination() {
		return destination;
	}
	public Point getArrow() {
		return arrow;
	}
	
	@Override
	public String toString() {
		// The format is "piece destination arrow", using Point.toString. The server sends this
		// after "move".
		return piece.toString() + " " + destination.toString() + " " + arrow.toString();
	}
	@Override
	public boolean equals(Object other) {
		if (other == null || !(other instanceof Move)) {
			return false;
		}
		Move m = (Move) other;
		if (!piece.equals(m.getPiece())) {
			return false;
		}
		if (!destination.equals(m.getDestination())) {
			return false;
		}
		if (!arrow.equals(m.getArrow())) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode() {
		// Built from the same points as equals, so equal moves have equal hash codes.
		return (piece.hashCode() * 31 + destination.hashCode()) * 31 + arrow.hashCode();
	}
}
