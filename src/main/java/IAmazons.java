import java.util.List;

/**
 * Interface for Game of the Amazons.
 */
public interface IAmazons {
	/**
	 * Places four amazons per side on an empty 10x10 board and gives White the first move.
	 */
	public void reset();
	
	/**
	 * WHITE right after reset. It changes only through nextPlayer, which alternates between BLACK
	 * and WHITE.
	 */
	public Piece getCurrentPlayer();
	/**
	 * Call nextPlayer() at the end of your turn,
	 * after moving and placing an ARROW
	 */
	public void nextPlayer();
	/**
	 * Get the piece at the point p
	 * @param p
	 * @return
	 */
	public Piece getPiece(Point p);
	/**
	 * set the piece at point p.
	 * 
	 * @param piece can be used for ARROW among other things.
	 * @param p
	 */
	public void setPiece(Piece piece, Point p);
	
	/**
	 * In addition to moving the piece from point to point, the
	 * Piece at the old point is set to null while
	 * the new point is set to the piece at point "from"
	 * @param from
	 * @param to
	 */
	public void move(Point from, Point to);
	/**
	 * set the ARROW at the point
	 */
	public void arrow(Point p);
	
	/**
	 * True if the point is an empty position
	 * @param p
	 * @return
	 */
	public boolean isEmpty(Point p);
	
	/**
	 * Get the path from point "from" to point "to"
	 * regardless of whether it is empty or not
	 * @param from
	 * @param to
	 * @return list of points from..to, both inclusive
	 */
	public List<Point> getPath(Point from, Point to);
	
	/**
	 * True if the path (from..to) doesn't contain an ARROW or another
	 * Amazon.
	 * False if out of bounds or has a blocking piece or arrow.
	 * The "to" point must be empty to return true, but the "from" is allowed to be occupied.
	 */
	public boolean isPathEmpty(List<Point> path);
	
	/**
	 * return a list of all the points that have a piece
	 * matching the param
	 * @param piece team color, or ARROW
	 * @return
	 */
	public List<Point> getPieces(Piece piece);
	
	/**
	 * Find a Move from the piece at point "from"
	 * 
	 * The returned list of Moves can be filtered later.
	 * 
	 * @param from point of piece from which to make the legal moves
	 * @return list of legal moves from "from".
	 */
	public List<Move> getLegalMoves(Point from);
	/**
	 * Get all possible moves for all pieces in the given
	 * team. This calls getLegalMoves(Point p) for every
	 * point p holding a piece of that team.
	 * @param piece
	 * @return
	 */
	public List<Move> getLegalMoves(Piece piece);
	
	/**
	 * true if the piece can be moved to the destination and then the arrow
	 * can be shot from the destination to the arrow point.
	 * 
	 */
	public boolean isLegalMove(Move move);
	
	/**
	 * Return true if the piece at the position can be moved to at least one place
	 * @param piecePosition
	 * @return
	 */
	public boolean hasMoves(Point piecePosition);
	
	/**
	 * Winner undefined if game has not ended.
	 * If neither player can move at all, the game
	 * is a tie (winner null).
	 */
	public Piece getWinner();

	/**
	 * True once either side has no legal move left, as checked after each arrow is placed. Before
	 * that, getWinner has no meaning.
	 */
	public boolean isGameOver();
}
