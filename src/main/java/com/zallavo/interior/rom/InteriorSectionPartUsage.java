package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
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
 * Interior Section Part Usage
 *
 */
@SuppressWarnings( {"UnusedDeclaration", "ClassReferencesSubclass"} )
public class InteriorSectionPartUsage
extends PartUsage
{
	/**
	 * Context for resolution of expressions.
	 */
	public final ReferenceValue<RomObject> _expressionContext =
		new ReferenceValue<RomObject>( this, false, FieldValue.Protection.EDITABLE, "expressionContext" );

	public static final String CONTEXT2PRODUCT = "context2product";

	/**
	 * Transformation from context coordinates to product coordinates.
	 */
	public final Matrix3dValue _context2product = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, "context2product" );

	public static final String VISUAL_CONTEXT2PRODUCT = "visualContext2product";

	/**
	 * Transformation from context coordinates to product coordinates for the purpose of visual representation.
	 */
	public final Matrix3dValue _visualContext2product = new Matrix3dValue( this, false, FieldValue.Protection.EDITABLE, "visualContext2product" );

	/**
	 * Base parent {@link Product}.
	 */
	public final ReferenceValue<Product> _baseParentProduct = new ReferenceValue<Product>( this, false, FieldValue.Protection.EDITABLE, "baseParentProduct" );

	/**
	 * Transformation from part definition coordinates to parent product coordinates.
	 */
	public final Matrix3dValue _baseP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "baseP2p" );

	/**
	 * Transformation from part definition coordinates to parent product coordinates for the purpose of visual representation.
	 */
	public final Matrix3dValue _baseVisualP2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "baseVisualP2p" );

	public static final String ASSOCIATED_PANELS = "associatedPanels";

	/**
	 * Associated design panels (if any).
	 */
	public final RomAggregation<Product> _associatedPanels = new RomAggregation<Product>( this, false, FieldValue.Protection.AUTOMATIC, "associatedPanels", new ReferenceValue<Product>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Creates a InteriorSectionPartUsage object of the given ROM model.
	 *
	 * @param model ROM model to create the object for.
	 */
	public InteriorSectionPartUsage( final RomModel<?> model )
	{
		super( model );

		addField( _expressionContext );
		addField( _context2product );
		addField( _visualContext2product );
		addField( _baseParentProduct );
		addField( _baseP2p );
		addField( _baseVisualP2p );
		addField( _associatedPanels );
	}

	/**
	 * Creates and initializes a InteriorSectionPartUsage object of the given ROM model.
	 *
	 * @param model ROM model to create the object for.
	 * @param parent Parent interior section.
	 * @param part Part that is used.
	 */
	public InteriorSectionPartUsage( final RomModel<?> model, @Nullable final InteriorSection parent, final PartDefinition part )
	{
		// Fields register only in the single-argument constructor, so this delegation has to run
		// first: init() below can then set _part on a fully registered object. A non-null parent
		// decides the ROM model, and the model argument is used only when there is no parent.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, part );
	}

	/**
	 * Get context for resolution of expressions.
	 *
	 * @return Context for resolution of expressions.
	 */
	@Override
	public RomObject getExpressionContext()
	{
		// Every derived getter follows this lazy pattern. While the field holds a current value,
		// that value is returned. Otherwise the derive method runs and the result is stored
		// through setDerived, so the next call is served from the field until it is marked as
		// needing an update again.
		if ( !_expressionContext.needUpdate() )
			return _expressionContext.get();
		else
			return _expressionContext.setDerived( deriveExpressionContext() );
	}

	/**
	 * Derive expressionContext.
	 */
	public RomObject deriveExpressionContext() { return getParent(); }

	/**
	 * Set context for resolution of expressions.
	 *
	 * @param expressionContext New context for resolution of expressions.
	 */
	public void setExpressionContext( final RomObject expressionContext )
	{
		_expressionContext.set( expressionContext );
	}

	/**
	 * Get transformation from context coordinates to product coordinates.
	 *
	 * @return Transformation from context coordinates to product coordinates.
	 */
	public Matrix3D getContext2product()
	{
		// If no explicit value has been set, the parent section's p2p is used. Derivation calls
		// getParent() without a null check, so a part usage without a parent cannot derive this
		// field.
		if ( !_context2product.needUpdate() )
			return _context2product.get();
		else
			return _context2product.setDerived( deriveContext2product() );
	}

	/**
	 * Derive transformation from context coordinates to product coordinates.
	 *
	 * @return Transformation from context coordinates to product coordinates.
	 */
	public Matrix3D deriveContext2product() { return getParent().getP2p(); }

	/**
	 * Set transformation from context coordinates to product coordinates.
	 *
	 * @param context2product New transformation from context coordinates to product coordinates.
	 */
	public void setContext2product( final Matrix3D context2product )
	{
		_context2product.set( context2product );
	}

	/**
	 * Get transformation from context coordinates to product coordinates for the purpose of visual representation.
	 *
	 * @return Transformation from context coordinates to product coordinates for the purpose of visual representation.
	 */
	public Matrix3D getVisualContext2product()
	{
		if ( !_visualContext2product.needUpdate() )
			return _visualContext2product.get();
		else
			return _visualContext2product.setDerived( deriveVisualContext2product() );
	}

	/**
	 * Derive transformation from context coordinates to product coordinates for the purpose of visual representation.
	 *
	 * @return Transformation from context coordinates to product coordinates for the purpose of visual representation.
	 */
	@SuppressWarnings( "MethodMayBeStatic" )
	public Matrix3D deriveVisualContext2product() { return getContext2product(); }

	/**
	 * Set transformation from context coordinates to product coordinates for the purpose of visual representation.
	 *
	 * @param visualContext2product New transformation from context coordinates to product coordinates for the purpose of visual representation.
	 */
	public void setVisualContext2product( final Matrix3D visualContext2product )
	{
		_visualContext2product.set( visualContext2product );
	}

	/**
	 * Base parent {@link Product}.
	 *
	 * @return Base parent {@link Product}.
	 */
	@Override
	public Product getBaseParentProduct()
	{
		if ( !_baseParentProduct.needUpdate() )
			return _baseParentProduct.get();
		else
			return _baseParentProduct.setDerived( deriveBaseParentProduct() );
	}

	/**
	 * Derive base parent {@link Product}.
	 *
	 * @return Base parent {@link Product}.
	 */
	public Product deriveBaseParentProduct()
	{
		// This goes up two levels, from part usage to interior section to the section's parent.
		// Both parents must exist, or derivation fails.
		return getParent().getParent().getCombinedCabinetLayoutProduct();
	}

	/**
	 * Set base parent {@link Product}.
	 *
	 * @param baseParentProduct New base parent {@link Product}.
	 */
	public void setBaseParentProduct( final Product baseParentProduct )
	{
		_baseParentProduct.set( baseParentProduct );
	}

	/**
	 * Get transformation from coordinates expected by part definition
	 * to coordinates expected by the parent
	 * {@link com.zallavo.product.rom.Product}.
	 *
	 * @return Transformation from part definition coordinates to parent
	 *         product coordinates.
	 */
	@Override
	public Matrix3D getBaseP2p()
	{
		if ( !_baseP2p.needUpdate() )
			return _baseP2p.get();
		else
			return _baseP2p.setDerived( deriveBaseP2p() );
	}

	/**
	 * Derive transformation from coordinates expected by part definition
	 * to coordinates expected by the parent
	 * {@link com.zallavo.product.rom.Product}.
	 *
	 * @return Transformation from part definition coordinates to parent
	 *         product coordinates.
	 */
	public Matrix3D deriveBaseP2p()
	{
		// The part transform comes first and the context transform second. For example, a part
		// translated by (10,0,0) inside a context that is itself translated by (0,20,0) ends up at
		// (10,20,0) in product coordinates. Changing the operand order only gives the same result
		// when both are pure translations, so it must be kept.
		return getPartTransform().multiply( getContext2product() );
	}

	/**
	 * Get transformation from coordinates expected by part definition
	 * to coordinates expected by the parent
	 * {@link com.zallavo.product.rom.Product} for the purpose of visual
	 * representation.
	 *
	 * @return Transformation from part definition coordinates to parent
	 *         product coordinates for the purpose of visual representation.
	 */
	@Override
	public Matrix3D getBaseVisualP2p()
	{
		if ( !_baseVisualP2p.needUpdate() )
			return _baseVisualP2p.get();
		else
			return _baseVisualP2p.setDerived( deriveBaseVisualP2p() );
	}

	/**
	 * Derive transformation from coordinates expected by part definition to coordinates expected by the parent {@link com.zallavo.product.rom.Product} for the purpose of visual representation.
	 *
	 * @return Transformation from part definition coordinates to parent product coordinates for the purpose of visual representation.
	 */
	public Matrix3D deriveBaseVisualP2p()
	{
		// This has the same composition order as deriveBaseP2p, but with the visual variants of
		// both transforms.
		return getVisualPartTransform().multiply( getVisualContext2product() );
	}

	/**
	 * Get associated design panels (if any).
	 *
	 * @return Associated design panels (if any).
	 */
	@SuppressWarnings( {"MethodReturnOfConcreteClass", "ConstantConditions"} )
	public AugmentedList<Product> getAssociatedPanels()
	{
		// When an update is needed, deriveAssociatedPanels runs, and then updateDone clears the
		// pending state on the aggregation itself. The list is returned as the live object, not as
		// a copy.
		if ( !_associatedPanels.needUpdate() )
			return _associatedPanels;
		else
			deriveAssociatedPanels();

		return _associatedPanels.updateDone();
	}

	/**
	 * Derive associated design panels (if any).
	 */
	@SuppressWarnings( "MethodMayBeStatic" )
	public void deriveAssociatedPanels() {}

	/**
	 * Initialize this object with given parent and part.
	 *
	 * @param parent Parent of this part usage.
	 * @param part Part that is used.
	 */
	@SuppressWarnings( "OverridableMethodCallDuringObjectConstruction" )
	protected void init( @Nullable final InteriorSection parent, final PartDefinition part )
	{
		// The parent is attached before the part is set, so anything in init that depends on the
		// parent already sees it.
		super.init( parent );

		_part.set( part );
	}

	/**
	 * Get value for field with given name.
	 *
	 * @param fieldName Name of field to get value for.
	 *
	 * @return Value of the named field.
	 *
	 * @throws NoSuchFieldException if no field is defined with the given name.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		// Field names are the serialized names given to the field constructors. A name not matched
		// here falls through to the superclass, which throws NoSuchFieldException if it is still
		// unknown.
		switch ( fieldName )
		{
			case "expressionContext":   return getExpressionContext();
			case CONTEXT2PRODUCT:       return getContext2product();
			case VISUAL_CONTEXT2PRODUCT:return getVisualContext2product();
			case "baseParentProduct":   return getBaseParentProduct();
			case "baseP2p":             return getBaseP2p();
			case "baseVisualP2p":       return getBaseVisualP2p();
			case ASSOCIATED_PANELS:     return getAssociatedPanels();
		}

		return super.getFieldValue( fieldName );
	}

	/**
	 * Identifies and returns values for all objects referenced in the value of a field in this RomObject.
	 *
	 * @param result  Collection to store referenced objects into.
	 * @param visited Objects that have been visited.  Handling of each referenced object starts with a check in this collection, and the object is only handled if it is not already present.
	 * @param filter  Class type filter for resulting objects.  Objects in this collection that are not instanceof this class will not be returned.
	 */
	@SuppressWarnings( "MethodWithTooManyBranches" )
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		// The getters are used instead of the raw fields, so lazily derived references are
		// resolved before they are collected. This walk can therefore trigger derivation.
		super.getReferencedObjects( result, visited, filter );

		// reference fields

		getReferencedObjects( result, visited, filter, getExpressionContext() );
		getReferencedObjects( result, visited, filter, getBaseParentProduct() );

		// aggregation fields

		getReferencedObjects( result, visited, filter, getAssociatedPanels() );
	}

	/**
	 * Retrieve parent object.
	 *
	 * @return Parent object; {@code null} if this object has no parent.
	 */
	@Override
	public InteriorSection getParent()
	{
		return (InteriorSection)super.getParent();
	}

	/**
	 * Assign associated {@link com.zallavo.product.rom.Product}s.
	 *
	 * @param associatedPanels  List that must contain the
	 *                          associated panels.
	 */
	@Override
	public void assignAssociatedPanels( final AugmentedList<Product> associatedPanels )
	{
		final InteriorSection interiorSection = getParent();

		// The part definition resolves up to six panel identifiers against the section, and
		// getPanel maps each one to a design panel. Any slot may come back null.
		final DesignPanel associatedPanel0 = interiorSection.getPanel( getPart().getAssociatedPanel0( interiorSection ) );
		final DesignPanel associatedPanel1 = interiorSection.getPanel( getPart().getAssociatedPanel1( interiorSection ) );
		final DesignPanel associatedPanel2 = interiorSection.getPanel( getPart().getAssociatedPanel2( interiorSection ) );
		final DesignPanel associatedPanel3 = interiorSection.getPanel( getPart().getAssociatedPanel3( interiorSection ) );
		final DesignPanel associatedPanel4 = interiorSection.getPanel( getPart().getAssociatedPanel4( interiorSection ) );
		final DesignPanel associatedPanel5 = interiorSection.getPanel( getPart().getAssociatedPanel5( interiorSection ) );

		// The list length is set by the highest non-null slot, not by how many slots are filled.
		// For example, if only panels 0 and 3 resolve, the length is 4, and slots 1 and 2 are
		// written as null.
		final int length;
		if ( associatedPanel5 != null )
			length = 6;
		else if ( associatedPanel4 != null )
			length = 5;
		else if ( associatedPanel3 != null )
			length = 4;
		else if ( associatedPanel2 != null )
			length = 3;
		else if ( associatedPanel1 != null )
			length = 2;
		else if ( associatedPanel0 != null )
			length = 1;
		else
			length = 0;

		// This truncates or extends the caller's list in place. Entries beyond the new length are
		// dropped, so a section that loses panels also loses stale entries.
		associatedPanels.setLength( length );
		if ( length > 0 )
			associatedPanels.set( 0, associatedPanel0 );
		if ( length > 1 )
			associatedPanels.set( 1, associatedPanel1 );
		if ( length > 2 )
			associatedPanels.set( 2, associatedPanel2 );
		if ( length > 3 )
			associatedPanels.set( 3, associatedPanel3 );
		if ( length > 4 )
			associatedPanels.set( 4, associatedPanel4 );
		if ( length > 5 )
			associatedPanels.set( 5, associatedPanel5 );
	}
}
