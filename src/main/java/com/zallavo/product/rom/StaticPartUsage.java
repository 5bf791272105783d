package com.zallavo.product.rom;

import ab.j3d.Matrix3D;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.FieldValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Use of a PartDefinition at a FIXED location.
 *
 */
public class StaticPartUsage
extends PartUsage
{
	/**
	 * Expression context to use when evaluating expressions for this object
	 * and its children.
	 */
	public final ReferenceValue< RomObject > _expressionContext = new ReferenceValue<>( this,false, FieldValue.Protection.EDITABLE, "expressionContext" );

	/**
	 * Name of the {@code _context2product} property.
	 */
	public static final String CONTEXT2PRODUCT = "context2product";

	/**
	 * Context to product transform for part usage.
	 */
	public final Matrix3dValue _context2product = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, CONTEXT2PRODUCT );

	/**
	 * Name of the {@code _visualContext2product} property.
	 */
	public static final String VISUAL_CONTEXT2PRODUCT = "visualContext2product";

	/**
	 * Visual context to product transform for part usage.
	 */
	public final Matrix3dValue _visualContext2product = new Matrix3dValue( this,false, FieldValue.Protection.EDITABLE, VISUAL_CONTEXT2PRODUCT );

	/**
	 * Product for which the base part2product and visualPart2product
	 * transforms are valid.
	 */
	public final ReferenceValue< Product > _baseParentProduct = new ReferenceValue<>( this,false, FieldValue.Protection.EDITABLE, "baseParentProduct" );

	/**
	 * Base for part to product transformation.
	 */
	public final Matrix3dValue _baseP2p = new Matrix3dValue( this,false, FieldValue.Protection.DERIVED, "baseP2p" );

	/**
	 * Base for visual part to product transformation.
	 */
	public final Matrix3dValue _baseVisualP2p = new Matrix3dValue( this,false, FieldValue.Protection.DERIVED, "baseVisualP2p" );

	/**
	 * Name of the {@code _associatedPanels} property.
	 */
	public static final String ASSOCIATED_PANELS = "associatedPanels";

	/**
	 * Panels associated with this part.
	 */
	public final RomAggregation< Product > _associatedPanels = new RomAggregation<>( this,false, FieldValue.Protection.AUTOMATIC,ASSOCIATED_PANELS, new ReferenceValue< Product >(this,false, FieldValue.Protection.AUTOMATIC, null) );

	/**
	 * Registers all fields so that lookup, derivation and reference walks see them.
	 */
	public StaticPartUsage( final RomModel< ? > model )
	{
		super( model );
		this.addField(_expressionContext);
		this.addField(_context2product);
		this.addField(_visualContext2product);
		this.addField(_baseParentProduct);
		this.addField(_baseP2p);
		this.addField(_baseVisualP2p);
		this.addField(_associatedPanels);
	}

	public StaticPartUsage( final RomModel< ? > model, @Nullable final RomObject parent )
	{
		this( ( parent != null ) ? parent.getROM( ) : model );
		this.init( parent );
	}

	/**
	 * Sets the part directly after the base init; unlike the two-argument super variant, the base
	 * init here receives only the parent.
	 */
	public StaticPartUsage( final RomModel< ? > model, @Nullable final RomObject parent, final PartDefinition part )
	{
		this( ( parent != null ) ? parent.getROM( ) : model );
		this.init( parent, part );
	}

	public StaticPartUsage( final RomModel< ? > model, @Nullable final RomObject parent, final Product baseParentProduct, final PartDefinition part )
	{
		this( ( parent != null ) ? parent.getROM( ) : model );
		this.init( parent, baseParentProduct, part );
	}

	@Override
	public RomObject getExpressionContext( )
	{
		if ( !_expressionContext.needUpdate( ) )
		{
			return _expressionContext.get( );
		}

		return _expressionContext.setDerived( deriveExpressionContext( ) );
	}

	/**
	 * By default, expressions evaluate against the parent object.
	 */
	public RomObject deriveExpressionContext( )
	{
		return this.getParent( );
	}

	/**
	 * Set expression context to use when evaluating expressions for this object
	 * and its children.
	 *
	 * @param expressionContext Expression context to use.
	 */
	public void setExpressionContext( final RomObject expressionContext )
	{
		_expressionContext.set( expressionContext );
	}

	/**
	 * Get context to product transform for part usage.
	 *
	 * @return Context to product transform for part usage.
	 */
	public Matrix3D getContext2product( )
	{
		if ( !_context2product.needUpdate( ) )
		{
			return _context2product.get( );
		}

		return _context2product.setDerived( deriveContext2product( ) );
	}

	/**
	 * By default, the context coincides with the product frame.
	 */
	public Matrix3D deriveContext2product( )
	{
		return Matrix3D.IDENTITY;
	}

	/**
	 * Set transform from local context to the parent product.
	 *
	 * @param context2product Transform from local context to the parent product.
	 */
	public void setContext2product( final Matrix3D context2product )
	{
		_context2product.set( context2product );
	}

	/**
	 * Get visual context to product transform for part usage.
	 *
	 * @return Visual context to product transform for part usage.
	 */
	public Matrix3D getVisualContext2product( )
	{
		if ( !_visualContext2product.needUpdate( ) )
		{
			return _visualContext2product.get( );
		}

		return _visualContext2product.setDerived( deriveVisualContext2product( ) );
	}

	/**
	 * The visual transform follows the logical one unless it is set separately.
	 */
	public Matrix3D deriveVisualContext2product( )
	{
		return this.getContext2product( );
	}

	/**
	 * Set transform from local visual context to the parent product.
	 *
	 * @param visualContext2product Transform from local visual context to the parent
	 *                               product.
	 */
	public void setVisualContext2product( final Matrix3D visualContext2product )
	{
		_visualContext2product.set( visualContext2product );
	}

	/**
	 * Get product for which the base part2product and visualPart2product
	 * transforms are valid.
	 *
	 * @return Product for which the base part2product and visualPart2product
	 *         transforms are valid.
	 */
	@Override
	public Product getBaseParentProduct( )
	{
		if ( !_baseParentProduct.needUpdate( ) )
		{
			return _baseParentProduct.get( );
		}

		return _baseParentProduct.setDerived( deriveBaseParentProduct( ) );
	}

	/**
	 * No base product is derived; it is only known when set through the constructor or setter.
	 */
	public Product deriveBaseParentProduct( )
	{
		return null;
	}

	/**
	 * Set product for which the base part2product and visualPart2product
	 * transforms are valid.
	 *
	 * @param baseParentProduct Product for which the base part2product and
	 *                           visualPart2product transforms are valid.
	 */
	public void setBaseParentProduct( final Product baseParentProduct )
	{
		_baseParentProduct.set( baseParentProduct );
	}

	/**
	 * Get base for part to product transformation.
	 *
	 * @return Base for part to product transformation.
	 */
	@Override
	public Matrix3D getBaseP2p( )
	{
		if ( !_baseP2p.needUpdate( ) )
		{
			return _baseP2p.get( );
		}

		return _baseP2p.setDerived( deriveBaseP2p( ) );
	}

	/**
	 * The part transform is applied first, then context to product, as the multiply order defines.
	 */
	public Matrix3D deriveBaseP2p( )
	{
		return this.getPartTransform( ).multiply( this.getContext2product( ) );
	}

	/**
	 * Get base for visual part to product transformation.
	 *
	 * @return Base for visual part to product transformation.
	 */
	@Override
	public Matrix3D getBaseVisualP2p( )
	{
		if ( !_baseVisualP2p.needUpdate( ) )
		{
			return _baseVisualP2p.get( );
		}

		return _baseVisualP2p.setDerived( deriveBaseVisualP2p( ) );
	}

	/**
	 * Same composition as deriveBaseP2p, but on the visual transforms, so a separate visual
	 * placement carries through.
	 */
	public Matrix3D deriveBaseVisualP2p( )
	{
		return this.getVisualPartTransform( ).multiply( this.getVisualContext2product( ) );
	}

	/**
	 * Get panels associated with this part.
	 *
	 * @return Panels associated with this part.
	 */
	public AugmentedList< Product > getAssociatedPanels( )
	{
		// The live aggregation is returned, not a copy, so callers share its contents.
		if ( !_associatedPanels.needUpdate( ) )
		{
			return _associatedPanels;
		}

		deriveAssociatedPanels( );

		return _associatedPanels.updateDone( );
	}

	/**
	 * Left empty, so the aggregation keeps whatever was assigned to it. updateDone then marks it
	 * current.
	 */
	public void deriveAssociatedPanels( )
	{
	}

// ROMObject-style initialization
	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	protected void init( final RomObject parent, final PartDefinition part )
	{
		super.init( parent );

		_part.set( part );
	}

	protected void init( final RomObject parent, final Product baseParentProduct, final PartDefinition part )
	{
		super.init( parent );

		_baseParentProduct.set( baseParentProduct );
		_part.set( part );
	}

	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch (name)
		{
			case "expressionContext":
				return getExpressionContext( );
			case CONTEXT2PRODUCT:
				return getContext2product( );
			case VISUAL_CONTEXT2PRODUCT:
				return getVisualContext2product( );
			case "baseParentProduct":
				return getBaseParentProduct( );
			case "baseP2p":
				return getBaseP2p( );
			case "baseVisualP2p":
				return getBaseVisualP2p( );
			case ASSOCIATED_PANELS:
				return getAssociatedPanels( );
			default:
				return super.getFieldValue( name );
		}
	}

	/**
	 * Adds the context, base product and associated panels to the reference walk, so objects
	 * reachable only through them are found; the visited collection guards against cycles.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );

		getReferencedObjects( result,visited,filter, getExpressionContext( ) );
		getReferencedObjects( result,visited,filter, getBaseParentProduct( ) );
		getReferencedObjects( result,visited,filter, getAssociatedPanels( ) );
	}

	@Override
	public void assignAssociatedPanels( final AugmentedList< Product > associatedPanels )
	{
		associatedPanels.setAll(getAssociatedPanels());
	}

}
