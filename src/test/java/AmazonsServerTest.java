/*
 * Tests the Amazons server over real sockets: each test starts its own server, connects test
 * clients, and checks the lines they get back. The pair helper connects two clients and orders
 * them by the colour the server announces, so every game test knows who moves first. The checks
 * cover relayed moves, forfeits for bad or out-of-turn requests, a player leaving, and a client
 * with no game.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.jupiter.api.Test;

public class AmazonsServerTest {
	/**
	 * Built with port 0, so clients connect to whatever port getPort reports. JUnit makes a new
	 * instance for each test method, so each test gets a fresh server.
	 */
	private AmazonsServer server = new AmazonsServer(0);

	/** A connected test client. */
	private class Client {
		Socket socket;
		BufferedReader in;
		PrintWriter out;

		Client() throws IOException {
			socket = new Socket("localhost", server.getPort());
			// Makes a read throw after five seconds instead of hanging when an expected line never
			// comes.
			socket.setSoTimeout(5000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// Autoflush sends each println at once, without waiting for more output.
			out = new PrintWriter(socket.getOutputStream(), true);
		}
		/**
		 * Returns null once the server has closed the connection, which the assertNull checks rely
		 * on.
		 */
		String read() throws IOException {
			return in.readLine();
		}
	}

	public AmazonsServerTest() {
		server.start();
	}

	/** Connects two clients and returns them as {white, black}. */
	private Client[] pair() throws IOException {
		// The server may give either client either colour, so the first line of each is read and
		// the pair is sorted into white and black.
		Client a = new Client();
		Client b = new Client();
		String colourOfA = a.read();
		String colourOfB = b.read();
		if (colourOfA.equals("youare WHITE")) {
			assertEquals("youare BLACK", colourOfB);
			return new Client[] {a, b};
		}
		assertEquals("youare BLACK", colourOfA);
		assertEquals("youare WHITE", colourOfB);
		return new Client[] {b, a};
	}

	@Test
	public void legalMovesAreRelayedAndTheTurnPasses() throws IOException {
		Client[] players = pair();
		// The mover is sent its own move back, as well as the opponent.
		players[0].out.println("move 9 3 5 3 5 7");
		assertEquals("move 9 3 5 3 5 7", players[0].read());
		assertEquals("move 9 3 5 3 5 7", players[1].read());
		players[1].out.println("move 0 3 1 3 1 4");
		assertEquals("move 0 3 1 3 1 4", players[0].read());
		assertEquals("move 0 3 1 3 1 4", players[1].read());
	}

	@Test
	public void aMoveOutOfTurnForfeits() throws IOException {
		Client[] players = pair();
		// Black tries to move while it is still white's turn.
		players[1].out.println("move 0 3 1 3 1 4");
		assertEquals("error not your turn", players[1].read());
		assertEquals("lose illegal move", players[1].read());
		assertEquals("winner illegal move", players[0].read());
		// After a forfeit the server closes both connections, so each read reaches end of stream.
		assertNull(players[0].read());
		assertNull(players[1].read());
	}

	@Test
	public void badRequestsForfeit() throws IOException {
		String[][] requestsAndErrors = {
			{"move 9 3 0 3 5 7", "error Illegal move: [move 9 3 0 3 5 7]"},
			{"move 0 3 1 3 1 4", "error illegal move. You can only move one of your own pieces: [move 0 3 1 3 1 4]"},
			{"move 9 3 five 3 5 7", "error invalid request: [move 9 3 five 3 5 7]"},
			{"move 9 3", "error invalid request: [move 9 3]"},
		};
		// Every request gets a fresh pair on the same server. The four requests are a target
		// square already taken, a move of a black amazon by white, a field that is not a number,
		// and too few fields.
		for (String[] requestAndError : requestsAndErrors) {
			Client[] players = pair();
			players[0].out.println(requestAndError[0]);
			assertEquals(requestAndError[1], players[0].read());
			assertEquals("lose illegal move", players[0].read());
			assertEquals("winner illegal move", players[1].read());
			assertNull(players[1].read());
		}
	}

	@Test
	public void aLeavingPlayerLosesTheGame() throws IOException {
		Client[] players = pair();
		// Closing white's socket ends its connection, so black wins by disconnect.
		players[0].socket.close();
		assertEquals("winner disconnect", players[1].read());
		assertNull(players[1].read());
	}

	@Test
	public void clientsInNoGameAreToldSoAndLeaveTheQueue() throws Exception {
		// A lone client is not yet paired, so a move from it is answered with an error.
		Client waiting = new Client();
		waiting.out.println("move 9 3 5 3 5 7");
		assertEquals("error game not found", waiting.read());
		waiting.socket.close();
		// Once the server has seen it leave, it is no longer waiting, so the next two are paired.
		Thread.sleep(500);
		pair();
	}
}
