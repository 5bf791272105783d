package com.zallavo.product.rom;

import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This class can be used to collect ROM objects for use by a visitor.
 *
 */
@SuppressWarnings("UseOfObsoleteCollectionType")
public class AggregatingVisitor
    extends Visitor
{
  // Constructors

  /**
   * Construct a visitor for the given parent ROM object.
   *
   * @param parent                Parent object.
   * @param interestedInHardware  Whether or not the visitor is interested in hardware.
   * @param interestedInConnections Whether or not the visitor is interested in connections.
   */
  public AggregatingVisitor(final RomModel<?> model, @Nullable final RomObject parent, final boolean interestedInHardware, final boolean interestedInConnections)
  {
    // The parent and interest flags are set right after super(model), before any visiting, so the
    // visitor's filters are in force from the start.
    super(model);
    setParent(parent);
    setInterestedInHardware(interestedInHardware);
    setInterestedInConnections(interestedInConnections);
  }

  /**
   * Construct a visitor for the given parent ROM object.
   *
   * @param parent               Parent object.
   * @param interestedInHardware Whether or not the visitor is interested in hardware.
   */
  public AggregatingVisitor(final RomModel<?> model, @Nullable final RomObject parent, final boolean interestedInHardware)
  {
    // This form leaves interest in connections at whatever Visitor starts with.
    super(model);
    setParent(parent);
    setInterestedInHardware(interestedInHardware);
  }

  // Fields

  /**
   * Products that were referenced during tree traversal.
   */
  @NotNull
  private final AugmentedList<Product> _products = new AugmentedArrayList<>();

  /**
   * Connections that were referenced during tree traversal.
   */
  @NotNull
  private final AugmentedList<AbstractPanelConnection> _connections = new AugmentedArrayList<>();

  /**
   * Hardware applications that were referenced during tree traversal.
   */
  @NotNull
  private final AugmentedList<HardwareApplication> _hardwareApplications = new AugmentedArrayList<>();

  // Properties

  /**
   * Returns the set of {@link Product}s that were referenced during
   * tree traversal.
   *
   * @return Unique set of products; empty if no products found.
   */
  @NotNull
  public AugmentedList<Product> getProducts()
  {
    return _products;
  }

  /**
   * Returns the set of {@link AbstractPanelConnection}s that were
   * referenced during tree traversal.
   *
   * @return Unique set of connections; empty if no connections found.
   */
  @NotNull
  public AugmentedList<AbstractPanelConnection> getConnections()
  {
    return _connections;
  }

  /**
   * Returns the set of {@link HardwareApplication}s that were
   * referenced during tree traversal.
   *
   * @return Unique set of hardware applications; empty if no articles were found.
   */
  @NotNull
  public AugmentedList<HardwareApplication> getHardwareApplications()
  {
    return _hardwareApplications;
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects(@NotNull final Collection<? super T> result, @NotNull final Collection<RomObject> visited, @Nullable final Class<? extends T> filter)
  {
    // This visitor is only a collector and is never part of a model's object graph, so asking for
    // its referenced objects is an error.
    throw new UnsupportedOperationException("this object should not be stored in a model");
  }

  // Methods

  /**
   * Handle reference to a product.
   *
   * @param product Referenced product.
   */
  @Override
  public void visitProduct(final Product product)
  {
    // Objects are added on every visit with no duplicate check here, so whether the lists stay
    // unique depends on the list and on how often each object is visited.
    _products.add(product);
  }

  /**
   * Handle reference to a connection.
   *
   * @param connection Referenced connection.
   */
  @Override
  public void visitConnection(final AbstractPanelConnection connection)
  {
    _connections.add(connection);
  }

  /**
   * Handle reference to a hardware application.
   *
   * @param hardwareApplication Hardware application.
   */
  @Override
  public void visitHardwareApplication(final HardwareApplication hardwareApplication)
  {
    _hardwareApplications.add(hardwareApplication);
  }

  /**
   * Resets the set of collected {@link Product}s, {@link
   * AbstractPanelConnection}s and {@link HardwareApplication}s to
   * their default state (empty).
   */
  public void reset()
  {
    // Clearing all three lists lets one visitor be reused for another traversal.
    _products.clear();
    _connections.clear();
    _hardwareApplications.clear();
  }

}
