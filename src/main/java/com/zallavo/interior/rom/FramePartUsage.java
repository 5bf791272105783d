package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.PanelHardwareApplication;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Part {@link PartUsage usage} for {@link AbstractPartsFrame parts frame}.
 */
public class FramePartUsage
extends PartUsage
{
  /**
   * The context for evaluating expressions; derived from the parent.
   */
  public final ReferenceValue<RomObject> _expressionContext =
  new ReferenceValue<>( this,true, FieldValue.Protection.DERIVED,"expressionContext" );

  /**
   * {@link Product} instance used as base for transforming the base position.
   */
  public final ReferenceValue<Product> _baseParentProduct =
  new ReferenceValue<>( this,true, FieldValue.Protection.DERIVED,"baseParentProduct" );

  /**
   * Base position of this part relative to {@link #getBaseParentProduct()}.
   */
  public final Matrix3dValue _baseP2p = new Matrix3dValue( this,false, FieldValue.Protection.DERIVED,"baseP2p" );

  /**
   * Base position of this part relative to {@link #getBaseParentProduct()}
   * for the purpose of visual representation.
   */
  public final Matrix3dValue _baseVisualP2p = new Matrix3dValue( this,false, FieldValue.Protection.DERIVED,"baseVisualP2p" );

  /**
   * Creates a new instance of the frame part, and sets the context in which
   * this object is defined.
   *
   * @param rom The ROM to which this object belongs.
   */
  public FramePartUsage( final RomModel<?> rom )
  {
    // Every derived field must be registered here, or the ROM does not manage it and getFieldValue
    // lookups by name fail.
    super( rom );

    addField( _expressionContext );
    addField( _baseParentProduct );
    addField( _baseP2p );
    addField( _baseVisualP2p );
  }

  /**
   * Creates a new instance of the frame part, and sets the context in which
   * this object is defined.
   *
   * @param rom         The ROM to which this object belongs.
   * @param parent      The parent of this instance.
   * @param defaultPart The part definition to use initially.
   */
  public FramePartUsage( final RomModel<?> rom ,
                         @Nullable final AbstractPartsFrame parent ,
                         final PartDefinition defaultPart )
  {
    // When a parent is given, its ROM is used instead of the rom argument, so parts always live in
    // the same model as their frame.
    this( (parent != null) ? parent.getROM() : rom );

    init( parent, defaultPart );
  }

  /**
   * Returns the context for evaluating expressions.
   *
   * @return The context for evaluating expressions.
   *
   * @see #_expressionContext
   */
  @Override
  public RomObject getExpressionContext()
  {
    // Cached value is returned until the field is marked for update; only then is it derived again
    // and stored.
    if ( !_expressionContext.needUpdate() )
      return _expressionContext.get();
    return _expressionContext.setDerived( deriveExpressionContext() );
  }

  /**
   * Derives the context for evaluating expressions, which is the parent.
   *
   * @return The context for evaluating expressions.
   *
   * @see #_expressionContext
   */
  public RomObject deriveExpressionContext()
  {
    return getParent();
  }

  /**
   * {@link Product} instance used as base for transforming the base position.
   *
   * @return {@link Product} instance used as base for transforming the base
   *         position.
   *
   * @see #_baseParentProduct
   */
  @Override
  public Product getBaseParentProduct()
  {
    if ( !_baseParentProduct.needUpdate() )
      return _baseParentProduct.get();
    return _baseParentProduct.setDerived( deriveBaseParentProduct() );
  }

  /**
   * Derives {@link Product} instance used as base for transforming the base
   * position.
   *
   * @return <code>Product</code> instance used as base for transforming the
   *         base position.
   *
   * @see #_baseParentProduct
   */
  public Product deriveBaseParentProduct()
  {
    // Assumes the parent is set; a part with no parent frame throws here.
    return getParent().getProduct();
  }

  /**
   * Base position of this part relative to {@link #getBaseParentProduct()}.
   *
   * @return Base position of this part relative to {@link #getBaseParentProduct()}.
   *
   * @see #_baseP2p
   */
  @Override
  public Matrix3D getBaseP2p()
  {
    if ( !_baseP2p.needUpdate() )
      return _baseP2p.get();
    return _baseP2p.setDerived( deriveBaseP2p() );
  }

  /**
   * Derives base position of this part relative to {@link #getBaseParentProduct()}.
   *
   * @return Base position of this part relative to {@link #getBaseParentProduct()}.
   *
   * @see #_baseP2p
   */
  public Matrix3D deriveBaseP2p()
  {
    // The part transform is applied first, then the frame-to-product transform, giving the part
    // position in product coordinates.
    return getPartTransform().multiply( getParent().getFrame2product() );
  }

  /**
   * Base position of this part relative to {@link #getBaseParentProduct()}
   * for the purpose of visual representation.
   *
   * @return Base position of this part relative to {@link #getBaseParentProduct()}
   *         for the purpose of visual representation.
   *
   * @see #_baseVisualP2p
   */
  @Override
  public Matrix3D getBaseVisualP2p()
  {
    if ( !_baseVisualP2p.needUpdate() )
      return _baseVisualP2p.get();
    return _baseVisualP2p.setDerived( deriveBaseVisualP2p() );
  }

  /**
   * Derives base position of this part relative to {@link #getBaseParentProduct()}
   * for the purpose of visual representation.
   *
   * @return Base position of this part relative to {@link #getBaseParentProduct()}
   *         for the purpose of visual representation.
   *
   * @see #_baseVisualP2p
   */
  public Matrix3D deriveBaseVisualP2p()
  {
    // Same order as deriveBaseP2p, but uses the visual transforms, so the visual position can
    // differ from the base position.
    return getVisualPartTransform().multiply( getParent().getVisualFrame2product() );
  }

  /**
   * @param parent      The parent of this instance.
   * @param defaultPart The part definition to use initially.
   */
  protected void init( final AbstractPartsFrame parent, final PartDefinition defaultPart )
  {
    super.init( parent );

    // The default part is set after super.init so the parent is already known when the part field
    // changes.
    _part.set( defaultPart );
  }

  @Override
  public Object getFieldValue( final String fieldName )
  throws NoSuchFieldException
  {
    // Names must match the names given to the fields when they were created; unknown names fall
    // through to the superclass.
    switch ( fieldName )
    {
      case "expressionContext":   return getExpressionContext();
      case "baseParentProduct":   return getBaseParentProduct();
      case "baseP2p":             return getBaseP2p();
      case "baseVisualP2p":       return getBaseVisualP2p();
      default:                    return super.getFieldValue( fieldName );
    }
  }

  @Override
  protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
  {
    super.getReferencedObjects( result, visited, filter );

    // Derived references are reported so that traversal also reaches the parent and its product,
    // with visited guarding against cycles.
    getReferencedObjects( result, visited, filter, getExpressionContext() );
    getReferencedObjects( result, visited, filter, getBaseParentProduct() );
  }

  @Override
  public AbstractPartsFrame getParent()
  {
    return (AbstractPartsFrame)super.getParent();
  }

  @Override
  public void assignAssociatedPanels( final AugmentedList<Product> associatedPanels )
  {
    final AbstractPartsFrame parent = getParent();
    // The associated panels are always copied from the parent frame, replacing any existing
    // entries.
    associatedPanels.setAll( parent.getAssociatedPanels() );
  }

  /**
   * {@inheritDoc}
   * <p>
   * In case this part is on the panel of a molded single-section
   * {@link AbstractPortalElement portal element}, the derived position will
   * be updated based on the connect bounds of this part's
   * {@link PanelHardwareApplication}.
   */
  @Override
  public Vector3D derivePosition()
  {
    Vector3D result = super.derivePosition();

    // Snapping to connect bounds only applies to the single panel of a molded portal element with
    // exactly one section; otherwise the inherited position is kept.
    if ( isApplyConnectBounds() && (getParent() instanceof AbstractPortalElement) )
    {
      final AbstractPortalElement element = (AbstractPortalElement)getParent();
      if ( element.isMolded() && ( element.getSectionCount() == 1 ) )
      {
        final PortalElementSection section = element.getSections().get( 0 );
        final DesignPanel panel = section.getPanel();
        if ( panel != null )
        {
          // The position is moved into panel coordinates so it can be compared with the panel
          // size.
          final Matrix3D elementToPanel = element.getProduct().getTransformTo( panel, false );
          final Vector3D point = elementToPanel.transform( result );
          // Relative position in the panel, for example x 300 on a 600 wide panel gives 0.5, which
          // is CENTER.
          final double x = point.x / panel.getDx();
          final double y = point.y / panel.getDy();

          // Thirds of the panel pick the origin: up to 0.333 is WEST, from 0.667 is EAST, anything
          // between is CENTER.
          final PanelHardwareApplication.HorizontalOrigin horizontalOrigin = MathTools.lessOrAlmostEqual( x, 0.333 ) ? PanelHardwareApplication.HorizontalOrigin.WEST :
                                                                             MathTools.greaterOrAlmostEqual( x, 0.667 ) ? PanelHardwareApplication.HorizontalOrigin.EAST :
                                                                             PanelHardwareApplication.HorizontalOrigin.CENTER;

          final PanelHardwareApplication.VerticalOrigin verticalOrigin = MathTools.lessOrAlmostEqual( y, 0.333 ) ? PanelHardwareApplication.VerticalOrigin.SOUTH :
                                                                         MathTools.greaterOrAlmostEqual( y, 0.667 ) ? PanelHardwareApplication.VerticalOrigin.NORTH :
                                                                         PanelHardwareApplication.VerticalOrigin.CENTER;

          final Bounds3D connectBounds = getRotationTransform().transform( getHardwareApplication().getConnectBounds() );
          // A middle position is assumed when a preset position is given but no factor; -1.0 is
          // the default for a missing measure.
          final boolean isMiddleX = ( getHardwareApplication().getMeasure( "presetPositionX", -1.0 ) != 0.0 ) && ( getHardwareApplication().getMeasure( "presetPositionXFactor", -1.0 ) == -1.0 );
          final boolean isMiddleY = ( getHardwareApplication().getMeasure( "presetPositionY", -1.0 ) != 0.0 ) && ( getHardwareApplication().getMeasure( "presetPositionYFactor", -1.0 ) == -1.0 );

          // The snapped point is moved back from panel coordinates into element coordinates, the
          // same space the inherited position used.
          result = elementToPanel.inverse().transform( PanelHardwareApplication.applyConnectBounds( point, panel, horizontalOrigin, verticalOrigin, isMiddleX, isMiddleY, connectBounds ) );
        }
      }
    }
    return result;
  }
}
