package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.PredecessorsFunction;
import com.google.common.graph.SuccessorsFunction;

import java.util.Set;

/**
 * A graph of nodes connected by edges, with node-level and graph-level queries.
 */
public interface GraphView<N> extends SuccessorsFunction<N>, PredecessorsFunction<N> {
  // Graph-level accessors

  /** Returns all nodes in this graph. */
  Set<N> nodes();

  /** Returns all edges in this graph. */
  Set<EndpointPair<N>> edges();

  /** Returns {@code true} if this graph is directed. */
  boolean isDirected();

  /** Returns true if this graph allows self-loops (edges that connect a node to itself). */
  boolean allowsSelfLoops();

  /** Returns the order of iteration for the elements of {@link #nodes()}. */
  ElementOrder<N> nodeOrder();

  // Node-level accessors

  /**
   * Returns the nodes which have an incident edge in common with {@code node} in this graph.
   */
  Set<N> adjacentNodes(N node);

  /** Returns the nodes that have an edge leading to {@code node}. */
  Set<N> predecessors(N node);

  /** Returns the nodes that {@code node} has an edge leading to. */
  Set<N> successors(N node);

  /** Returns the number of edges incident to {@code node}. */
  int degree(N node);

  /** Returns the count of {@code node}'s incoming edges. */
  int inDegree(N node);

  /** Returns the count of {@code node}'s outgoing edges. */
  int outDegree(N node);

  /** Returns true if there is an edge that directly connects {@code nodeU} to {@code nodeV}. */
  boolean hasEdgeConnecting(N nodeU, N nodeV);
}
