import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import talletra.net.Server;

/**
 * Pairs clients in join order. Both ids of a pair share one Amazons instance.
 */
public class AmazonsServer extends Server {
	private Queue<Integer> clientsWaitingForGame = new LinkedList<Integer>();

	private Map<Integer, Amazons> games = new HashMap<Integer, Amazons>();
	/** maps each client ID to the client ID of its opponent */
	private Map<Integer, Integer> otherPlayer = new HashMap<Integer, Integer>();
	/**
	 * The clients playing BLACK and WHITE. Colour is read from blackClients membership alone.
	 */
	private Set<Integer> blackClients = new HashSet<Integer>();
	private Set<Integer> whiteClients = new HashSet<Integer>();

	public AmazonsServer(final int port) {
		super(port, true);
		log("Waiting for clients on port " + this.getPort() + " at " + this.getIP());
	}

	/**
	 * Starts the server on the port given as the first argument, 4000 when none is given.
	 */
	public static void main(String[] args) {
		new AmazonsServer(args.length > 0 ? Integer.parseInt(args[0]) : 4000).start();
	}

	@Override
	public void send(final int id, final String message) {
		super.send(id, message);
		
		log("Sending to [" + id + "]: " + message);
	}

	@Override
	public void process(final int id, final String message) {
		log("Message from client " + id + ": " + message);
		
		Amazons game = games.get(id);
		// Clients not in a game, or whose game has ended, get an error, and nothing else changes.
		if (game==null || game.isGameOver()) {
			send(id, "error game not found");
			return;
		}
		
		Piece player = blackClients.contains(id)?Piece.BLACK:Piece.WHITE;
		Piece curr = game.getCurrentPlayer();
		// Sending any message out of turn forfeits the game.
		if (curr!=player) {
			log("not your turn");
			send(id, "error not your turn");
			send(id, "lose illegal move");
			send(otherPlayer.get(id), "winner illegal move");
			endGame(id, otherPlayer.get(id));
		} else {
			// Expects a command word followed by six integers: fromRow fromCol toRow toCol
			// arrowRow arrowCol. The first token and any extra tokens are ignored.
			String[] parts = message.trim().split(" ");
			if (parts.length >= 7) {
				try {
					int fromRow = Integer.parseInt(parts[1]);
					int fromCol = Integer.parseInt(parts[2]);
					
					int toRow = Integer.parseInt(parts[3]);
					int toCol = Integer.parseInt(parts[4]);
					
					int arrowRow = Integer.parseInt(parts[5]);
					int arrowCol = Integer.parseInt(parts[6]);
					
					Point from = new Point(fromRow, fromCol);
					Point to = new Point(toRow, toCol);
					Point arrow = new Point(arrowRow, arrowCol);
					
					Piece piece = game.getPiece(from);
					Move move = new Move(from, to, arrow);
					// getPiece returns null for an off-board from, so that case fails here too.
					if (piece == player) {
						if (game.isLegalMove(move)) {
							// valid request
							game.move(from, to);
							// Move, then arrow, then nextPlayer. The game-over check inside arrow
							// must see the final board.
							game.arrow(arrow);
							
							game.nextPlayer();
							// tell both players to move (valid move)
							String response = "move " + move.toString();
							send(id, response);
							send(otherPlayer.get(id), response);

							if (game.isGameOver()) {
								log("Game over! Winner: " + game.getWinner());
								send(id, "gameover " + game.getWinner());
								send(otherPlayer.get(id), "gameover " + game.getWinner());
								
								endGame(id, otherPlayer.get(id));
							}
						} else {
							log("illegal move");
							send(id, "error Illegal move: ["+message+"]");
							send(id, "lose illegal move");
							send(otherPlayer.get(id), "winner illegal move");
							
							endGame(id, otherPlayer.get(id));
						}
					} else {
						log("illegal move: moving opponent piece");
						send(id, "error illegal move. You can only move one of your own pieces: ["+message+"]");
						send(id, "lose illegal move");
						send(otherPlayer.get(id), "winner illegal move");
						
						endGame(id, otherPlayer.get(id));
					}
				} catch (Exception e) {
					log("error invalid request");
					send(id, "error invalid request: ["+message+"]");
					send(id, "lose illegal move");
					send(otherPlayer.get(id), "winner illegal move");
					
					endGame(id, otherPlayer.get(id));
				}
				
			} else {
				log("error invalid request");
				send(id, "error invalid request: ["+message+"]");
				send(id, "lose illegal move");
				send(otherPlayer.get(id), "winner illegal move");
				
				endGame(id, otherPlayer.get(id));
			}
		}
	}

	@Override
	public void onJoin(final int id) {
		clientsWaitingForGame.add(id);
		log("Client connected: " + id);
		// Check if enough clients are waiting to start a game
		if (clientsWaitingForGame.size()>=2) {
			int clientA = clientsWaitingForGame.remove();
			int clientB = clientsWaitingForGame.remove();
			
			otherPlayer.put(clientA, clientB);
			otherPlayer.put(clientB, clientA);
			
			Amazons game = new Amazons();
			games.put(clientA, game);
			games.put(clientB, game);
			
			// tell the clients what team they're assigned for the game
			// Since we want to randomly assign which client plays black, toss a coin.
			int r = (int)(Math.random()*2);
			if (r==0) {
				blackClients.add(clientA);
				whiteClients.add(clientB);
				send(clientA , "youare BLACK");
				send(clientB , "youare WHITE");
			} else {
				blackClients.add(clientB);
				whiteClients.add(clientA);
				send(clientB, "youare BLACK");
				send(clientA, "youare WHITE");
			}
		}
	}

	@Override
	public void onExit(final int id) {
		log("Client disconnected: " + id);
		// if the client id is still queued, it is removed from the queue (they quit before the game started)
		if (clientsWaitingForGame.contains(id)) {
			clientsWaitingForGame.remove(id);
		}
		Amazons game = games.get(id);
		if (game != null) {
			// inform the second player they have won
			send(otherPlayer.get(id), "winner disconnect");
			
			// if the other player is still connected, closes their connection
			endGame(id, otherPlayer.get(id));
		}

	}
	/**
	 * Disconnects both clients and drops every mapping. Later messages from either id get "game
	 * not found".
	 */
	private void endGame(int clientA, int clientB) {
		disconnect(clientA);
		disconnect(clientB);
		
		otherPlayer.remove(clientA);
		otherPlayer.remove(clientB);
		
		games.remove(clientA);
		games.remove(clientB);
		
		blackClients.remove(clientA);
		blackClients.remove(clientB);
		whiteClients.remove(clientA);
		whiteClients.remove(clientB);
	}

}
