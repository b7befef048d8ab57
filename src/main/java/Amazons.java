import java.util.LinkedList;
import java.util.List;

/**
 * 10x10 grid for Game of the Amazons
 */
public class Amazons implements IAmazons {
	/**
	 * Indexed [row][col]; a null entry is an empty square, and ARROW blocks paths like an amazon.
	 */
	private Piece[][] board;
	private Piece currentPlayer;
	private boolean gameover;
	private Piece winner;
	
	public Amazons() {
		reset();
	}
	
	@Override
	public void reset() {
		// Four amazons per side. White always moves first after a reset.
		board = new Piece[10][10];
		currentPlayer = Piece.WHITE;
		// Mark black pieces
		board[0][3] = Piece.BLACK;
		board[0][6] = Piece.BLACK;
		board[3][0] = Piece.BLACK;
		board[3][9] = Piece.BLACK;
		// Mark white pieces
		board[9][3] = Piece.WHITE;
		board[9][6] = Piece.WHITE;
		board[6][0] = Piece.WHITE;
		board[6][9] = Piece.WHITE;
		
		gameover = false;
	}
	
	@Override
	public Piece getCurrentPlayer() {
		return currentPlayer;
	}
	
	@Override
	public void nextPlayer() {
		if (currentPlayer==Piece.BLACK) {
			currentPlayer = Piece.WHITE;
		} else {
			currentPlayer = Piece.BLACK;
		}
	}
	
	/**
	 * A null point counts as off the board, so every public method treats null like an off-board
	 * point.
	 */
	private boolean outOfBounds(Point p) {
		if (p == null) {
			return true;
		}
		if (p.getRow()<0 || p.getRow()>=board.length
				|| p.getCol()<0 || p.getCol()>=board[0].length) {
			return true;
		}
		return false;
	}

	@Override
	public Piece getPiece(Point p) {
		if (outOfBounds(p)) {
			return null;
		}
		return board[p.getRow()][p.getCol()];
	}

	@Override
	public void setPiece(Piece piece, Point p) {
		if (outOfBounds(p)) {
			return;
		}
		board[p.getRow()][p.getCol()] = piece;
	}
	
	@Override
	public void move(Point from, Point to) {
		if (outOfBounds(from) || outOfBounds(to)){
			return;
		}
		// The copy must come before the clear. If from equals to, the square would end up empty,
		// but isLegalMove rejects that because a one-point path is never empty.
		setPiece(getPiece(from), to);
		setPiece(null, from);
	}
	@Override
	public void arrow(Point p) {
		if (outOfBounds(p)) {
			return;
		}
		// The arrow goes down before the game-over scan so that the new block is counted. The scan
		// tries 4 pieces x 100 destinations x 100 arrow squares, which is 40,000 isLegalMove calls
		// per side.
		setPiece(Piece.ARROW, p);
		
		// check if the player can't move anymore
		checkGameOver();
		if (isGameOver()) {
			checkWinner();
		}
	}
	
	@Override
	public boolean isEmpty(Point p) {
		if (outOfBounds(p)) {
			return false;
		}
		
		if (getPiece(p)==null) {
			return true;
		}
		return false;
	}
	
	/**
	 * @param from starting point
	 * @param to ending point
	 * @return list of points from..to, both inclusive
	 */
	@Override
	public List<Point> getPath(Point from, Point to) {
		List<Point> ret = new LinkedList<Point>();
		
		if (outOfBounds(from) || outOfBounds(to)){
			return ret;
		}

		int rowStep = 0;
		int colStep = 0;
		// If from equals to, this branch is taken and the walk returns at once with just [from].
		if (from.getRow() == to.getRow()) {
			if (to.getCol() < from.getCol()) {
				colStep = -1;
			} else {
				colStep = 1;
			}
		} else if (from.getCol() == to.getCol()) {
			if (to.getRow() < from.getRow()) {
				rowStep = -1;
			} else {
				rowStep = 1;
			}
		} else {
			// check diagonal
			
			if (Math.abs(from.getRow()-to.getRow()) != Math.abs(from.getCol()-to.getCol())) {
				// not a straight path
				return ret;
			}
			
			if (to.getRow() < from.getRow()) {
				rowStep = -1;
			} else {
				rowStep = 1;
			}
			if (to.getCol() < from.getCol()) {
				colStep = -1;
			} else {
				colStep = 1;
			}
		}
		
		Point p = from;
		ret.add(p);
		int count = 0;
		// For in-bounds endpoints on a line, to is reached within 9 steps, well under the cap of
		// 13.
		do {
			// move to next point
			if (p.equals(to)) {
				return ret;
			}
			p = new Point(p.getRow()+rowStep, p.getCol()+colStep);
			if (outOfBounds(p)) {
				System.out.println("getPath..out of bounds: " + p);
				System.out.println(ret);
				return ret;
			}
			ret.add(p);
		} while (++count <= 12);
		System.out.println(ret);
		return new LinkedList<Point>();
	}
	
	/**
	 * test whether the path is empty of pieces.
	 * The first point of the path (the start point) is not checked
	 */
	@Override
	public boolean isPathEmpty(List<Point> path) {
		if (path == null) {
			return false;
		}
		// A single point (from equals to) or an empty list (not a straight line) is never a move.
		if (path.size()<2) {
			return false;
		}
		
		// The start is skipped so a piece's own square does not block it. Every other point,
		// including the end, must be empty.
		for (int i=0;i<path.size();i++) {
			if (i == 0) {
				// skip over the first point (piece to move)
				continue;
			}
			Point p = path.get(i);
			if (p == null) {
				return false;
			}
			if (outOfBounds(p)) {
				return false;
			}
			if (!isEmpty(p)) {
				return false;
			}
		}
		return true;
	}
	
	
	@Override
	public List<Point> getPieces(Piece piece) {
		List<Point> ret = new LinkedList<Point>();

		for (int r=0;r<board.length;r++) {
			for (int c=0;c<board[0].length;c++) {
				Point point = new Point(r,c);
				Piece p = getPiece(point);
				if (piece == p) {
					ret.add(point);
				}
			}
		}

		return ret;
	}
	
	@Override
	public List<Move> getLegalMoves(Point from) {
		List<Move> ret = new LinkedList<Move>();

		// This tries every destination and arrow square, 100 x 100 candidates. It does not check
		// that from holds a piece.
		for (int r=0;r<board.length;r++) {
			for (int c=0;c<board[0].length;c++) {
				Point to = new Point(r,c);
				for (int ar=0;ar<board.length;ar++) {
					for (int ac=0;ac<board[0].length;ac++) {
						Point arrow = new Point(ar,ac);
						Move move = new Move(from, to, arrow);
						
						if (isLegalMove(move)) {
							ret.add(move);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Get all possible moves for all pieces in the given
	 * team
	 * @param piece
	 * @return
	 */
	@Override
	public List<Move> getLegalMoves(Piece piece) {
		// get all pieces for the given color
		List<Move> ret = new LinkedList<Move>();

		List<Point> pieces = getPieces(piece);
		
		for (Point p: pieces) {
			// get legal moves for each piece
			List<Move> legalMoves = getLegalMoves(p);
			for (Move m : legalMoves) {
				// add them to the list
				ret.add(m);
			}
		}

		return ret;
	}

	/**
	 * true if the piece can be moved to the destination and then the arrow
	 * can be shot from the destination to the arrow point.
	 * 
	 */
	@Override
	public boolean isLegalMove(Move move) {
		if (move == null) {
			return false;
		}

		// test total move path is clear
		List<Point> path = getPath(move.getPiece(), move.getDestination());
		if (isPathEmpty(path)) {
			// Path empty. Now, move the piece
			Piece temp = getPiece(move.getPiece());
			setPiece(null, move.getPiece());
			
			// now test that the arrow has a valid clear zone
			// from its target 
			path = getPath(move.getDestination(), move.getArrow());
			if (isPathEmpty(path)) {
				// restore the piece to its original position
				setPiece(temp, move.getPiece());
				
				return true;
			}
			// restore the piece to its original position
			setPiece(temp, move.getPiece());
		}
		
		return false;
	}

	/**
	 * Return true if the piece at the position can be moved to at least one place
	 * @param piecePosition
	 * @return
	 */
	@Override
	public boolean hasMoves(Point piecePosition) {
		List<Move> legalMoves = getLegalMoves(piecePosition);
		if (legalMoves.size()>0) {
			return true;
		}
		return false;
	}
	
	@Override
	public Piece getWinner() {
		return winner;
	}
	
	/**
	 * Winner undefined if game has not ended.
	 * If game has ended, set the winner. If neither player can
	 * move at all, a tie should be declared (winner null).
	 */
	public void checkWinner() {
		if (!isGameOver()) {
			return;
		}

		// if still moves for black, black wins
		boolean blackHasMoves = getLegalMoves(Piece.BLACK).size()>0;
		boolean whiteHasMoves = getLegalMoves(Piece.WHITE).size()>0;
		if (!blackHasMoves && !whiteHasMoves) {
			// tie game
			winner = null;
		} else {
			winner = blackHasMoves ? Piece.BLACK : Piece.WHITE;
		}
	}
	
	/**
	 * Check if game is over: it is over when either
	 * player has no legal moves left.
	 */
	private void checkGameOver() {
		boolean blackHasMoves = getLegalMoves(Piece.BLACK).size()>0;
		boolean whiteHasMoves = getLegalMoves(Piece.WHITE).size()>0;
		// The game is over when either side is stuck, not only the side to play.
		gameover = (!blackHasMoves || !whiteHasMoves);
	}

	@Override
	public boolean isGameOver() {
		return gameover;
	}
}
