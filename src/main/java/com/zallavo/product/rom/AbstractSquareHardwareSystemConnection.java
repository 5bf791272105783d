package com.zallavo.product.rom;

import ab.j3d.MathTools;
import ab.j3d.Matrix3D;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This is the base class for rectangular panel connections.
 *
 */
@SuppressWarnings("ClassWithTooManyFields")
public abstract class AbstractSquareHardwareSystemConnection
        extends AbstractSquarePanelConnection
{
  // Fields

  /**
   * Field name: "system".
   */
  public static final String SYSTEM = "system";

  /**
   * Field name: "distribution".
   */
  public static final String DISTRIBUTION = "distribution";

  /**
   * Field name: "fixedDistributionPattern".
   */
  public static final String FIXED_DISTRIBUTION_PATTERN = "fixedDistributionPattern";

  /**
   * Field, derived.
   */
  public final ReferenceValue<FixedDistributionPattern> _fixedDistributionPattern = new ReferenceValue<>(this, true, FieldValue.Protection.DERIVED, FIXED_DISTRIBUTION_PATTERN);

  /**
   * Field name: "load".
   */
  public static final String LOAD = "load";

  /**
   * Field, derived.
   */
  public final FloatValue _load = new FloatValue(this, false, FieldValue.Protection.DERIVED, LOAD);

  /**
   * Field name: "extraHoleCount".
   */
  public static final String EXTRA_HOLE_COUNT = "extraHoleCount";

  /**
   * Field, editable.
   */
  public final IntValue _extraHoleCount = new IntValue(this, false, FieldValue.Protection.EDITABLE, EXTRA_HOLE_COUNT);

  /**
   * Field name: "extraHoleOffset".
   */
  public static final String EXTRA_HOLE_OFFSET = "extraHoleOffset";

  /**
   * Field, editable.
   */
  public final FloatValue _extraHoleOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, EXTRA_HOLE_OFFSET);

  /**
   * Field name: "alternateConnectorHardware".
   */
  public static final String ALTERNATE_CONNECTOR_HARDWARE = "alternateConnectorHardware";

  /**
   * Field name: "connectorArticle".
   */
  public static final String CONNECTOR_ARTICLE = "connectorArticle";

  /**
   * Field, derived.
   */
  public final ExternalReferenceValue<ArticleDSO> _connectorArticle = new ExternalReferenceValue<>(this, false, FieldValue.Protection.DERIVED, CONNECTOR_ARTICLE, ArticleDSO.class);

  /**
   * Field name: "alternateConnectorArticle".
   */
  public static final String ALTERNATE_CONNECTOR_ARTICLE = "alternateConnectorArticle";

  /**
   * Field, derived.
   */
  public final ExternalReferenceValue<ArticleDSO> _alternateConnectorArticle = new ExternalReferenceValue<>(this, false, FieldValue.Protection.DERIVED, ALTERNATE_CONNECTOR_ARTICLE, ArticleDSO.class);

  /**
   * Field name: "connectorPurchaseMethod".
   */
  public static final String CONNECTOR_PURCHASE_METHOD = "connectorPurchaseMethod";

  /**
   * Field, derived.
   */
  public final EnumValue<ConnectionSystem.PurchaseMethod> _connectorPurchaseMethod = new EnumValue<>(this, false, FieldValue.Protection.DERIVED, CONNECTOR_PURCHASE_METHOD, ConnectionSystem.PurchaseMethod.class);

  /**
   * Field name: "alternateConnectorPurchaseMethod".
   */
  public static final String ALTERNATE_CONNECTOR_PURCHASE_METHOD = "alternateConnectorPurchaseMethod";

  /**
   * Field, derived.
   */
  public final EnumValue<ConnectionSystem.PurchaseMethod> _alternateConnectorPurchaseMethod = new EnumValue<>(this, false, FieldValue.Protection.DERIVED, ALTERNATE_CONNECTOR_PURCHASE_METHOD, ConnectionSystem.PurchaseMethod.class);

  /**
   * Field name: "alternateConnectionTransform".
   */
  public static final String ALTERNATE_CONNECTION_TRANSFORM = "alternateConnectionTransform";

  /**
   * Field name: "connectorCount".
   */
  public static final String CONNECTOR_COUNT = "connectorCount";

  /**
   * Field, derived.
   */
  public final IntValue _connectorCount = new IntValue(this, false, FieldValue.Protection.DERIVED, CONNECTOR_COUNT);

  /**
   * Field name: "preferredConnectorPosition".
   */
  public static final String PREFERRED_CONNECTOR_POSITION = "preferredConnectorPosition";

  /**
   * Field, derived.
   */
  public final FloatValue _preferredConnectorPosition = new FloatValue(this, false, FieldValue.Protection.DERIVED, PREFERRED_CONNECTOR_POSITION);

  /**
   * Field name: "connectorApplications".
   */
  public static final String CONNECTOR_APPLICATIONS = "connectorApplications";

  /**
   * Field, automatic, aggregation (0..*)
   */
  public final RomAggregation<ConnectionHardwareApplication> _connectorApplications = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CONNECTOR_APPLICATIONS, new ReferenceValue<ConnectionHardwareApplication>(this, false, FieldValue.Protection.AUTOMATIC, null));

  // Constructors

  /**
   * Initialize new instance without parent.
   *
   * @param model ROM model to which this object must belong.
   */
  protected AbstractSquareHardwareSystemConnection(final RomModel<?> model)
  {
    // Each field must be registered with addField before the ROM framework can resolve it by name,
    // update it or check it; a field that is declared but never added is unknown to the model.
    super(model);
    addField(_fixedDistributionPattern);
    addField(_load);
    addField(_extraHoleCount);
    addField(_extraHoleOffset);
    addField(_connectorArticle);
    addField(_alternateConnectorArticle);
    addField(_connectorPurchaseMethod);
    addField(_alternateConnectorPurchaseMethod);
    addField(_connectorCount);
    addField(_preferredConnectorPosition);
    addField(_connectorApplications);
  }

  /**
   * Initialize new instance.
   *
   * @param model  ROM model to which this object must belong.
   * @param parent Parent object of which this object is a part.
   */
  public AbstractSquareHardwareSystemConnection(final RomModel<?> model, @Nullable final RomObject parent)
  {
    // When a parent is given, its ROM wins over the model argument, so a child always joins the
    // model of the object it is part of; init runs only after every field is registered.
    this((parent != null) ? parent.getROM() : model);
    init(parent);
  }

  // Properties

  /**
   * Return the definition that is used for all connections between the two
   * panel.
   *
   * @return Connection system; {@code null} if no hardware is defined.
   */
  @Nullable
  public abstract HardwareSystem getSystem();

  /**
   * Get the connector distribution information for this hardware system.
   *
   * @return Distribution information.
   */
  public abstract Distribution getDistribution();

  /**
   * Return the fixed distribution pattern that is used for connector
   * placement. This will return {@code null} if no fixed distribution pattern
   * is set, or if the connection does not matc the condition of the pattern.
   *
   * @return Fixed distribution pattern ({@code null} if none).
   */
  @Nullable
  public FixedDistributionPattern getFixedDistributionPattern()
  {
    // Every derived getter follows the same cache pattern: a field that needs no update returns
    // its stored value, otherwise the derive method runs and setDerived stores and returns the
    // result.
    if (!_fixedDistributionPattern.needUpdate())
      return _fixedDistributionPattern.get();

    return _fixedDistributionPattern.setDerived(deriveFixedDistributionPattern());
  }

  /**
   * Derive the value for the fixed distribution pattern to use. This will
   * return {@code null} if no fixed distribution pattern is set, or if
   * the connection does not matc the condition of the pattern.
   *
   * @return Fixed distribution pattern ({@code null} if none).
   */
  @Nullable
  @SuppressWarnings("WeakerAccess")
  public FixedDistributionPattern deriveFixedDistributionPattern()
  {
    FixedDistributionPattern result = null;

    final Distribution distribution = getDistribution();
    if (distribution != null)
    {
      // Patterns are tried in list order and the first whose condition holds wins, so reordering
      // the patterns in the distribution changes which one applies.
      for (final FixedDistributionPattern fixedDistributionPattern : distribution.getFixedDistributionPatterns())
      {
        if (fixedDistributionPattern.isCondition(this))
        {
          result = fixedDistributionPattern;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Return the load that is trasferred via this connection. This is a
   * simplification of the total load distribution via the various connectors
   * of the connection to the other panel.
   *
   * @return Load through connection (N).
   */
  public double getLoad()
  {
    if (!_load.needUpdate())
      return _load.get();

    return _load.setDerived(deriveLoad());
  }

  /**
   * Derive load that is transferred via this connection.
   *
   * @return Load through connection (N).
   */
  @SuppressWarnings({ "MethodOnlyUsedFromInnerClass", "static-method", "SameReturnValue", "WeakerAccess", "MethodMayBeStatic" })
  public double deriveLoad()
  {
    // A zero load is the default; subclasses override this when the distribution's position count
    // should depend on the load.
    return 0.0;
  }

  /**
   * Return the number of extra holes.
   *
   * @return Extra hole count.
   */
  public int getExtraHoleCount()
  {
    if (!_extraHoleCount.needUpdate())
      return _extraHoleCount.get();

    return _extraHoleCount.setDerived(deriveExtraHoleCount());
  }

  /**
   * Derive the number of extra holes.
   *
   * @return Extra hole count.
   */
  @SuppressWarnings({ "MethodOnlyUsedFromInnerClass", "static-method", "SameReturnValue", "WeakerAccess", "MethodMayBeStatic" })
  public int deriveExtraHoleCount()
  {
    return 0;
  }

  /**
   * Set number of extra holes.
   *
   * @param extraHoleCount Extra hole count.
   */
  public void setExtraHoleCount(final int extraHoleCount)
  {
    _extraHoleCount.set(extraHoleCount);
  }

  /**
   * Return offset between the connectors and the pattern that they are part of.
   *
   * @return Extra hole offset.
   */
  public double getExtraHoleOffset()
  {
    if (!_extraHoleOffset.needUpdate())
      return _extraHoleOffset.get();

    return _extraHoleOffset.setDerived(deriveExtraHoleOffset());
  }

  /**
   * Derive offset between the connectors and the pattern that they are part of.
   *
   * @return Extra hole offset.
   */
  @SuppressWarnings({ "MethodOnlyUsedFromInnerClass", "SameReturnValue", "WeakerAccess", "MethodMayBeStatic" })
  public double deriveExtraHoleOffset()
  {
    // The default offset is 32.0 unless set explicitly; because the field is editable, a value
    // given with setExtraHoleOffset is kept in place of this default.
    return 32.0;
  }

  /**
   * Set the value for the offset between the connectors and the pattern that
   * they are part of.
   *
   * @param extraHoleOffset New offset for the extra holes.
   */
  public void setExtraHoleOffset(final double extraHoleOffset)
  {
    _extraHoleOffset.set(extraHoleOffset);
  }

  /**
   * Return the hardware that is used for the connector.
   *
   * @return Connection hardware; {@code null} if no hardware is defined.
   */
  @Nullable
  @Override
  public abstract HardwareArticle getConnectorHardware();

  /**
   * Return the alternate hardware that is used for the connector. If an
   * alternate connector is given, it can be used in place of the normal
   * connector.
   *
   * @return Alternate connection hardware; {@code null} if no alternate exists.
   */
  @Nullable
  public abstract HardwareArticle getAlternateConnectorHardware();

  /**
   * Return the article which is used for the connector.
   *
   * @return Connection article; {@code null} if no article is defined.
   */
  @Nullable
  public ArticleDSO getConnectorArticle()
  {
    if (!_connectorArticle.needUpdate())
      return _connectorArticle.get();

    return _connectorArticle.setDerived(deriveConnectorArticle());
  }

  /**
   * Derive the article which is used for the connector.
   *
   * @return Connection article; {@code null} if no article is defined.
   */
  @Nullable
  @SuppressWarnings("WeakerAccess")
  public ArticleDSO deriveConnectorArticle()
  {
    ArticleDSO result = null;

    final HardwareArticle connectorHardware = getConnectorHardware();
    if (connectorHardware != null)
      result = _model.getExternalObject(ArticleDSO.class, connectorHardware.articleID);

    return result;
  }

  /**
   * Return the article which is used for the alternate connector.
   *
   * @return Alternate connector article; {@code null} if no article is defined.
   */
  @Nullable
  public ArticleDSO getAlternateConnectorArticle()
  {
    if (!_alternateConnectorArticle.needUpdate())
      return _alternateConnectorArticle.get();

    return _alternateConnectorArticle.setDerived(deriveAlternateConnectorArticle());
  }

  /**
   * Derive the article which is used for the alternate connector.
   *
   * @return Alternate connector article; {@code null} if no article is defined.
   */
  @Nullable
  @SuppressWarnings("WeakerAccess")
  public ArticleDSO deriveAlternateConnectorArticle()
  {
    ArticleDSO result = null;

    final HardwareArticle alternateConnectorHardware = getAlternateConnectorHardware();
    if (alternateConnectorHardware != null)
      result = _model.getExternalObject(ArticleDSO.class, alternateConnectorHardware.articleID);

    return result;
  }

  /**
   * Return the method which is used to order the connector.
   *
   * @return Purchase method for connector.
   */
  public ConnectionSystem.PurchaseMethod getConnectorPurchaseMethod()
  {
    if (!_connectorPurchaseMethod.needUpdate())
      return _connectorPurchaseMethod.get();

    return _connectorPurchaseMethod.setDerived(deriveConnectorPurchaseMethod());
  }

  /**
   * Derive the method which is used to order the connector.
   *
   * @return Purchase method for connector.
   */
  @SuppressWarnings({ "MethodOnlyUsedFromInnerClass", "static-method", "WeakerAccess", "MethodMayBeStatic" })
  public ConnectionSystem.PurchaseMethod deriveConnectorPurchaseMethod()
  {
    return ConnectionSystem.PurchaseMethod.PARTS;
  }

  /**
   * Return the method which is used to order the alternate connector.
   *
   * @return Purchase method for alternate connector.
   */
  public ConnectionSystem.PurchaseMethod getAlternateConnectorPurchaseMethod()
  {
    if (!_alternateConnectorPurchaseMethod.needUpdate())
      return _alternateConnectorPurchaseMethod.get();

    return _alternateConnectorPurchaseMethod.setDerived(deriveAlternateConnectorPurchaseMethod());
  }

  /**
   * Derive the method which is used to order the alternate connector.
   *
   * @return Purchase method for alternate connector.
   */
  @SuppressWarnings({ "MethodOnlyUsedFromInnerClass", "static-method", "WeakerAccess", "MethodMayBeStatic" })
  public ConnectionSystem.PurchaseMethod deriveAlternateConnectorPurchaseMethod()
  {
    return ConnectionSystem.PurchaseMethod.PARTS;
  }

  /**
   * Return the transform which is applied to placement of the alternate connection.
   * This functions like a translation from the normal connector the to the
   * alternate connector.
   *
   * @return Transform for alternate connection.
   */
  @Nullable
  @SuppressWarnings("SameReturnValue")
  public abstract Matrix3D getAlternateConnectionTransform();

  /**
   * Return the number of places where a connector must be positioned.
   *
   * @return Connector position count (0 if the connection does not use this system).
   */
  public int getConnectorCount()
  {
    if (!_connectorCount.needUpdate())
      return _connectorCount.get();

    return _connectorCount.setDerived(deriveConnectorCount());
  }

  /**
   * Derive the number of places where a connector must be positioned.
   *
   * @return Connector position count (0 if the connection does not use this system).
   */
  public int deriveConnectorCount()
  {
    // The count stays 0 for a zero or negative length or when there is no connector hardware; that
    // 0 shrinks the connector applications to an empty list.
    int result = 0;

    final double length = getLength();
    if (length > 0.0 && getConnectorHardware() != null)
    {
      final FixedDistributionPattern pattern = getFixedDistributionPattern();
      if (pattern != null)
      {
        // A fixed pattern takes precedence over the distribution: the count is the number of
        // pattern positions, whatever the length or load.
        result = pattern.getPositions().size();
      }
      else
      {
        final Distribution distribution = getDistribution();
        result = (distribution == null) ? 0 : distribution.getPositionCount(length, getLoad());
      }
    }

    return result;
  }

  /**
   * Return the preferred position for the connector position along an edge.
   * If this value is negative, the position is determined normally. If this
   * value is positive and there is exactly one connector placed along an
   * edge, this parameter will set the position rather than placing that
   * connector according to the regular rules.
   *
   * @return Preferred connector position.
   *
   * @see #derivePreferredConnectorPosition()
   */
  public double getPreferredConnectorPosition()
  {
    if (!_preferredConnectorPosition.needUpdate())
      return _preferredConnectorPosition.get();

    return _preferredConnectorPosition.setDerived(derivePreferredConnectorPosition());
  }

  /**
   * Derive the value for the preferred position for the connector position
   * along an edge.
   *
   * @return Preferred connector position.
   */
  @SuppressWarnings({ "SameReturnValue", "MethodOnlyUsedFromInnerClass", "static-method", "WeakerAccess", "MethodMayBeStatic" })
  public double derivePreferredConnectorPosition()
  {
    // A negative value means no preferred position, so by default connectors are placed by the
    // pattern or the distribution.
    return -1.0;
  }

  /**
   * Return the connectors that are applied for this connection.
   *
   * @return Set of connector applications.
   */
  public AugmentedList<ConnectionHardwareApplication> getConnectorApplications()
  {
    if (!_connectorApplications.needUpdate())
      return _connectorApplications;

    // The derive step runs before updateDone marks the aggregation as current, so it may resize
    // and fill the list first.
    deriveConnectorApplications();
    return _connectorApplications.updateDone();
  }

  /**
   * Derive values for {@link #getConnectorApplications()} which cannot be
   * derived automatically.
   */
  @SuppressWarnings("WeakerAccess")
  public void deriveConnectorApplications()
  {
    final int connectorCount = getConnectorCount();

    int applicationCount = _connectorApplications.size();
    // When the size already matches the connector count, the existing applications are kept as
    // they are, so edits to them survive.
    if (applicationCount != connectorCount)
    {
      // setLength both truncates and extends; only the new slots from the old size up to the count
      // get fresh applications, each created with its own index. For example, going from 2 to 4
      // creates the applications at indexes 2 and 3.
      _connectorApplications.setLength(connectorCount);
      while (applicationCount < connectorCount)
      {
        final ConnectionHardwareApplication connectorApplication = createConnectorApplications(applicationCount);
        _connectorApplications.set(applicationCount, connectorApplication);

        ++applicationCount;
      }
    }
  }

  // Initialization

  @Override
  protected void init(final RomObject parent)
  {
    super.init(parent);
  }

  // Access to dynamically resolved references

  @Override
  public Object getFieldValue(final String fieldName)
      throws NoSuchFieldException
  {
    final Object value;
    switch (fieldName)
    {
      case FIXED_DISTRIBUTION_PATTERN:
        value = getFixedDistributionPattern();
        break;

      case LOAD:
        value = getLoad();
        break;

      case EXTRA_HOLE_COUNT:
        value = getExtraHoleCount();
        break;

      case EXTRA_HOLE_OFFSET:
        value = getExtraHoleOffset();
        break;

      case CONNECTOR_ARTICLE:
        value = getConnectorArticle();
        break;

      case ALTERNATE_CONNECTOR_ARTICLE:
        value = getAlternateConnectorArticle();
        break;

      case CONNECTOR_PURCHASE_METHOD:
        value = getConnectorPurchaseMethod();
        break;

      case ALTERNATE_CONNECTOR_PURCHASE_METHOD:
        value = getAlternateConnectorPurchaseMethod();
        break;

      case CONNECTOR_COUNT:
        value = getConnectorCount();
        break;

      case PREFERRED_CONNECTOR_POSITION:
        value = getPreferredConnectorPosition();
        break;

      case CONNECTOR_APPLICATIONS:
        value = getConnectorApplications();
        break;

      default:
        value = super.getFieldValue(fieldName);
        break;
    }

    return value;
  }

  // References to other ROM objects

  @Override
  protected <T extends RomObject> void getReferencedObjects(final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter)
  {
    super.getReferencedObjects(result, visited, filter);
    // Both getters are called here, so listing referenced objects can trigger derivation of the
    // pattern and of the connector applications.
    getReferencedObjects(result, visited, filter, getFixedDistributionPattern());
    getReferencedObjects(result, visited, filter, getConnectorApplications());
  }

  // Other methods

  /**
   * Return the position of a connector along the connector edge. Positions
   * of a fixed distribution pattern below 0 are taken relative to the end of
   * the edge, and positions below 1 as a fraction of the edge length.
   *
   * @param i Connector index in range [0..{@link #getConnectorCount()}&gt;.
   *
   * @return Connector position in mm.
   */
  public double getConnectorPosition(final int i)
  {
    final double result;
    // The preferred position is used only when there is exactly one connector and the value is
    // zero or more; otherwise the normal rules apply.
    if (getConnectorCount() == 1 && getPreferredConnectorPosition() >= 0.0)
    {
      result = getPreferredConnectorPosition();
    }
    else
    {
      final FixedDistributionPattern pattern = getFixedDistributionPattern();
      if (pattern != null)
      {
        result = pattern.getPositions().get(i);
        // A negative pattern position is measured back from the end of the edge. For example, -50
        // on an edge of 800 gives 750.
        if (result < 0.0)
          return result + getLength();

        // A pattern position from 0 up to but not including 1 is a fraction of the length, so 0.5
        // on 800 gives 400; positions of 1 or more are used as absolute millimetres.
        if (result < 1.0)
          return result * getLength();
      }
      else
      {
        final Distribution distribution = getDistribution();
        result = (distribution == null) ? 0.0 : distribution.getPosition(i, getLength(), getConnectorCount());
      }
    }

    return result;
  }

  /**
   * Return whether a given connector position should use the alternate (larger)
   * connector. This is specified by the component distribution information.
   *
   * @param i Index of connector position.
   *
   * @return {@code true} if the specified connector should use alternate
   * (larger) connector; {@code false} if the regular connector should be used.
   */
  public boolean isAlternateConnectorPosition(final int i)
  {
    boolean result = false;

    final FixedDistributionPattern pattern = getFixedDistributionPattern();
    // Only the distribution can mark alternate positions; when a fixed pattern applies, every
    // position uses the regular connector.
    if (pattern == null)
    {
      final Distribution distribution = getDistribution();
      if (distribution != null)
      {
        final int connectorCount = getConnectorCount();
        result = distribution.isAlternateConnectorPosition(i, connectorCount);
      }
    }

    return result;
  }

  /**
   * Create a connector application to be used for this connection.
   *
   * @param index Index of connector application
   *
   * @return Connector application.
   */
  public ConnectionHardwareApplication createConnectorApplications(final int index)
  {
    return new ConnectionHardwareApplication(_model, this, index);
  }

  // Implementation of Visitable interface

  @Override
  public void accept(final Visitor visitor)
  {
    super.accept(visitor);

    // Connector applications are passed to the visitor only when it wants both connections and
    // hardware.
    if (visitor.isInterestedInConnections() && visitor.isInterestedInHardware())
    {
      for (final ConnectionHardwareApplication connectorApplication : getConnectorApplications())
      {
        visitor.visitHardwareApplication(connectorApplication);
      }
    }
  }

  @Override
  public boolean equivalentTo(final AbstractPanelConnection other)
  {
    boolean result = super.equivalentTo(other);
    if (result)
    {
      // This cast relies on super.equivalentTo returning true only for a compatible connection
      // type.
      final AbstractSquareHardwareSystemConnection o = (AbstractSquareHardwareSystemConnection)other;
      // The offsets are compared with exact double equality, not a tolerance.
      result = getExtraHoleCount() == o.getExtraHoleCount() && getExtraHoleOffset() == o.getExtraHoleOffset();
    }

    return result;
  }

  // Validation

  /**
   * Check the {@link #getSystem connection system} reference for this
   * connection.
   *
   * @throws RomException If the check fails.
   */
  @SuppressWarnings("MethodMayBeStatic")
  public void check_system()
      throws RomException
  {
    if (getSystem() == null)
      throw new RomException(this, 1, "noSystem", getClassName(), getPanel1(), getPanel2());
  }

  /**
   * Check the {@link #getConnectorArticle connector article} reference for
   * this connection.
   *
   * @throws RomException If the check fails.
   *
   * @see #getOverlap
   */
  public void check_connectorArticle()
      throws RomException
  {
    if (getConnectorArticle() == null)
      throw new RomException(this, 1, "noConnector", getClassName(), getPanel1(), getPanel2(), _model.formatLength(getOverlap()));
  }

  /**
   * Check this connection for compliance with the "minimumOverlap" measure
   * of the connector hardware.
   *
   * @throws RomException if the check fails.
   *
   * @see #getOverlap
   */
  @SuppressWarnings({ "MethodMayBeStatic" })
  public void check_overlap()
      throws RomException
  {
    final HardwareArticle connectorHardware = getConnectorHardware();
    if (connectorHardware != null)
    {
      final double minimumOverlap = connectorHardware.getMeasure("minimumOverlap", 0.0);
      if (minimumOverlap > 0.0)
      {
        // A negative overlap is treated as 0, and a value almost equal to the minimum passes, so
        // rounding noise does not cause a failure.
        final double overlap = Math.max(0.0, getOverlap());
        if (!MathTools.almostEqual(overlap, minimumOverlap) && overlap < minimumOverlap)
          throw new RomException(this, 1, "minimumOverlap", _model.formatLength(overlap), _model.formatLength(minimumOverlap), getClassName(), getPanel1(), getPanel2());
      }
    }
  }

  /**
   * Check the connector count for this connection.
   *
   * @throws RomException If the check fails.
   */
  public void check_connectorCount()
      throws RomException
  {
    final Distribution distribution = getDistribution();
    // A minimum count of zero or less means there is no minimum to check.
    if (distribution.getMinimumCount() > 0)
    {
      if (getConnectorCount() < distribution.getMinimumCount())
        throw new RomException(this, 1, "tooFewConnectors", getConnectorCount(), distribution.getMinimumCount(), getClassName(), getPanel1(), getPanel2());
    }
  }

  @Override
  protected void check()
      throws RomException
  {
    // The checks run in this order, and the first one that fails stops the rest with its
    // exception.
    super.check();
    check_system();
    check_connectorArticle();
    check_overlap();
    check_connectorCount();
  }
}
