/*
 * Tests the Amazons rules on a 10 by 10 board: the starting position, straight and diagonal paths,
 * legal moves, and the end of a game. Tests call setPiece and arrow directly to build positions,
 * with no turns taken. fillArrowsExcept walls in the board so that only chosen squares stay open.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

public class AmazonsTest {
	private Amazons game = new Amazons();

	/** Fills every empty square with an arrow, but the gaps. */
	private void fillArrowsExcept(Point... gaps) {
		// With no gaps, every empty square gets an arrow; contains compares squares with
		// Point.equals.
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				Point p = new Point(r, c);
				if (game.isEmpty(p) && !List.of(gaps).contains(p)) {
					game.setPiece(Piece.ARROW, p);
				}
			}
		}
	}

	@Test
	public void newGameHasEightAmazonsAndWhiteMovesFirst() {
		// List equality depends on order, so this also fixes the order getPieces returns, row by
		// row and then column by column.
		assertEquals(List.of(new Point(6, 0), new Point(6, 9), new Point(9, 3), new Point(9, 6)),
				game.getPieces(Piece.WHITE));
		assertEquals(List.of(new Point(0, 3), new Point(0, 6), new Point(3, 0), new Point(3, 9)),
				game.getPieces(Piece.BLACK));
		assertEquals(Piece.WHITE, game.getCurrentPlayer());
		game.nextPlayer();
		assertEquals(Piece.BLACK, game.getCurrentPlayer());
	}

	@Test
	public void pathsFollowRowsColumnsAndDiagonalsOnly() {
		// A path runs from its start to its end, with both ends included.
		assertEquals(List.of(new Point(2, 5), new Point(2, 4), new Point(2, 3)),
				game.getPath(new Point(2, 5), new Point(2, 3)));
		assertEquals(List.of(new Point(1, 1), new Point(2, 1), new Point(3, 1)),
				game.getPath(new Point(1, 1), new Point(3, 1)));
		assertEquals(List.of(new Point(4, 4), new Point(3, 5), new Point(2, 6)),
				game.getPath(new Point(4, 4), new Point(2, 6)));
		// A step of one row and two columns is neither straight nor diagonal, so it has no path;
		// nor does a square off the board.
		assertTrue(game.getPath(new Point(0, 0), new Point(1, 2)).isEmpty());
		assertTrue(game.getPath(new Point(0, 0), new Point(0, 10)).isEmpty());
	}

	@Test
	public void legalMovesNeedClearPathsForAmazonAndArrow() {
		assertTrue(game.isLegalMove(new Move(new Point(9, 3), new Point(5, 3), new Point(5, 7))));
		// The arrow may be shot back through the square just left.
		game.setPiece(Piece.WHITE, new Point(5, 5));
		// The arrow goes from (5,3) to (5,8) through (5,5), which the amazon has just left.
		assertTrue(game.isLegalMove(new Move(new Point(5, 5), new Point(5, 3), new Point(5, 8))));
		// Through the amazon at (9,6), and then through an arrow.
		assertFalse(game.isLegalMove(new Move(new Point(9, 3), new Point(9, 8), new Point(8, 8))));
		game.setPiece(Piece.ARROW, new Point(7, 3));
		// The arrow at (7,3) now lies on the amazon's way from (9,3) to (5,3).
		assertFalse(game.isLegalMove(new Move(new Point(9, 3), new Point(5, 3), new Point(5, 7))));
		// The arrow blocked by the arrow at (7,3).
		assertFalse(game.isLegalMove(new Move(new Point(9, 6), new Point(7, 6), new Point(7, 0))));
	}

	@Test
	public void openingGivesWhite2176Moves() {
		assertEquals(2176, game.getLegalMoves(Piece.WHITE).size());
	}

	@Test
	public void gameEndsWhenOneSideIsWalledIn() {
		// Only (1,3) and (9,4) stay open. Black's amazon at (0,3) can still reach (1,3), and
		// white's amazon at (9,3) can move to (9,4) and shoot back to (9,3).
		fillArrowsExcept(new Point(1, 3), new Point(9, 4));
		assertTrue(game.hasMoves(new Point(0, 3)));
		game.arrow(new Point(1, 3));
		// Once (1,3) is filled, no black amazon can move, while white still can, so white wins.
		assertFalse(game.hasMoves(new Point(0, 3)));
		assertTrue(game.isGameOver());
		assertEquals(Piece.WHITE, game.getWinner());
	}

	@Test
	public void gameIsATieWhenBothSidesAreWalledIn() {
		// Filling the last open square leaves neither side a move, so there is no winner.
		fillArrowsExcept(new Point(9, 4));
		game.arrow(new Point(9, 4));
		assertTrue(game.isGameOver());
		assertNull(game.getWinner());
	}
}
