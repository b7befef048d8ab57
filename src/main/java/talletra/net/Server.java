package talletra.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>A line-based TCP server. Each client gets an int id; its lines go to process, one at a
 * time.</p>
 * <p>onJoin, process and onExit never run at the same time, so subclasses may keep plain
 * maps.</p>
 */
public abstract class Server {
  private ServerSocket serverSocket;
  private boolean logging;
  /**
   * The connected clients by id. A client leaves the map when it quits or is disconnected.
   */
  private Map<Integer, Socket> sockets = new HashMap<Integer, Socket>();
  private Map<Integer, PrintWriter> writers = new HashMap<Integer, PrintWriter>();
  private int nextId = 0;
  
  /**
   * Binds the port; port 0 takes a free one. Clients are accepted only once start is called.
   *
   * @param port the port to listen on
   * @param log whether log prints its lines
   */
  public Server(int port, boolean log) {
    logging = log;
    try {
      serverSocket = new ServerSocket(port);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  
  /**
   * Handles one line sent by the client id.
   */
  abstract public void process(int id, String message);
  
  public void onJoin(int id) {
  }
  
  /**
   * Called once when the client's connection has ended, whoever closed it.
   */
  public void onExit(int id) {
  }
  
  /**
   * Starts accepting clients on a thread of its own.
   */
  public void start() {
    new Thread(this::acceptClients).start();
  }
  
  private void acceptClients() {
    while (true) {
      Socket socket;
      int id;
      try {
        socket = serverSocket.accept();
        synchronized (this) {
          id = nextId++;
          writers.put(id, new PrintWriter(socket.getOutputStream(), true));
          sockets.put(id, socket);
          onJoin(id);
        }
      } catch (IOException e) {
        log("Accept failed: " + e.getMessage());
        continue;
      }
      new Thread(() -> serve(id, socket)).start();
    }
  }
  
  /**
   * Hands the client's lines to process until its connection ends, then calls onExit.
   */
  private void serve(int id, Socket socket) {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      String line;
      while ((line = in.readLine()) != null) {
        synchronized (this) {
          process(id, line);
        }
      }
    } catch (IOException e) {
      // The connection was closed, here or by the client.
    }
    synchronized (this) {
      disconnect(id);
      onExit(id);
    }
  }
  
  /**
   * Writes the message as one line to the client. Does nothing for an id no longer connected.
   */
  public synchronized void send(int id, String message) {
    PrintWriter out = writers.get(id);
    if (out != null) {
      out.println(message);
    }
  }
  
  /**
   * Closes the client's connection; onExit follows once the current hook has returned.
   */
  public synchronized void disconnect(int id) {
    writers.remove(id);
    Socket socket = sockets.remove(id);
    if (socket != null) {
      try {
        socket.close();
      } catch (IOException e) {
        log("Close failed: " + e.getMessage());
      }
    }
  }
  
  public void log(String message) {
    if (logging) {
      System.out.println(message);
    }
  }
  
  public int getPort() {
    return serverSocket.getLocalPort();
  }
  
  /**
   * This machine's address, as others on its network would reach it.
   */
  public String getIP() {
    try {
      return InetAddress.getLocalHost().getHostAddress();
    } catch (UnknownHostException e) {
      return serverSocket.getInetAddress().getHostAddress();
    }
  }
}
