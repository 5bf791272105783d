/*
 * Describes a panel built from stacked parts, each with its own material. Every field uses the
 * same lazy pattern: when the field needs an update, a derive method's result is stored with
 * setDerived and returned, and otherwise the stored value is used. Total thickness is derived by
 * adding up the part material thicknesses, so it depends on the parts list. getFieldValue exposes
 * the fields by name through these getters, and getReferencedObjects walks the part material and
 * the parts.
 */
package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Composite panel model.
 */
public class PanelComposite
	extends RomObject
{
	/**
	 * @param model     Object model.
	 */
	public PanelComposite( final RomModel<?> model )
	{
		// Each value field is registered with the object so the model machinery can find it; a new
		// field needs its own addField call here.
		super( model );
		addField( _articleId );
		addField( _partMaterial );
		addField( _parts );
		addField( _totalThickness );
		addField( _keepCompositePanel );
	}

	/**
	 * @param model     Object model.
	 * @param parent    Parent the object.
	 */
	public PanelComposite( final RomModel<?> model , @Nullable final RomObject parent )
	{
		// A given parent supplies the object model, so the composite joins its parent's model;
		// init then records the parent.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	public static final String ARTICLE_ID = "articleId";
	public final IntValue _articleId = new IntValue( this , false , FieldValue.Protection.EDITABLE , "articleId" );

	public int getArticleId()
	{
		// The value is derived only when the field asks for an update; after setArticleId the
		// explicit value is returned.
		if ( _articleId.needUpdate() )
			return _articleId.setDerived( deriveArticleId() );
		return _articleId.get();
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public int deriveArticleId()
	{
		// -1 is returned when no article id has been set or derived.
		return -1;
	}

	public void setArticleId( final int articleId )
	{
		_articleId.set( articleId );
	}

	public static final String PART_MATERIAL = "partMaterial";
	/**
	 * Derived with a null result by default, so this stays null unless a subclass overrides
	 * derivePartMaterial.
	 */
	public final ReferenceValue<Material> _partMaterial = new ReferenceValue<Material>( this , true , FieldValue.Protection.DERIVED , "partMaterial" );

	public Material getPartMaterial()
	{
		if ( _partMaterial.needUpdate() )
			return _partMaterial.setDerived( derivePartMaterial() );
		return _partMaterial.get();
	}

	public Material derivePartMaterial()
	{
		return null;
	}

	public static final String PARTS = "parts";
	public final RomAggregation<PanelCompositePart> _parts = new RomAggregation<PanelCompositePart>( this , false , FieldValue.Protection.AUTOMATIC , "parts" , new ReferenceValue<PanelCompositePart>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	public AugmentedList<PanelCompositePart> getParts()
	{
		if ( _parts.needUpdate() )
		{
			// deriveParts is empty here; a subclass must fill _parts before updateDone marks the
			// list current and returns it.
			deriveParts();
			return _parts.updateDone();
		}
		return _parts;
	}

	@SuppressWarnings( "EmptyMethod" )
	public void deriveParts()
	{
		// Must be implemented in sub-classes
	}

	public static final String TOTAL_THICKNESS = "totalThickness";
	public final FloatValue _totalThickness = new FloatValue( this , false , FieldValue.Protection.DERIVED , "totalThickness" );

	public double getTotalThickness()
	{
		if ( _totalThickness.needUpdate() )
			return _totalThickness.setDerived( deriveTotalThickness() );
		return _totalThickness.get();
	}

	public double deriveTotalThickness()
	{
		// Parts without a material add nothing. Example: parts with thicknesses 18.0 and 0.8, plus
		// one part with no material, give 18.8; an empty parts list gives 0.0.
		double result = 0.0;
		for ( final PanelCompositePart part : getParts() )
		{
			final Material material = part.getMaterial();
			if ( material != null )
				result += material.getTotalThickness();
		}
		return result;
	}

	public static final String KEEP_COMPOSITE_PANEL = "keepCompositePanel";
	public final BooleanValue _keepCompositePanel = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "keepCompositePanel" );

	/**
	 * Returns whether the composite panel is kept together.
	 *
	 * @return Whether the composite panel is kept together.
	 */
	public boolean isKeepCompositePanel()
	{
		if ( _keepCompositePanel.needUpdate() )
			return _keepCompositePanel.setDerived( deriveKeepCompositePanel() );
		return _keepCompositePanel.get();
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public boolean deriveKeepCompositePanel()
	{
		// By default the composite is kept together.
		return true;
	}

	@Override
	protected void init( @SuppressWarnings( "NullableProblems" ) final RomObject parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( @NotNull final String fieldName )
		throws NoSuchFieldException
	{
		Object result;

		switch ( fieldName )
		{
			case "articleId":
				result = getArticleId();
				// Going through the getters means a stale field is derived before its value is
				// returned by name.
				break;
			case "partMaterial":
				result = getPartMaterial();
				break;
			case "parts":
				result = getParts();
				break;
			case "totalThickness":
				result = getTotalThickness();
				break;
			case "keepCompositePanel":
				result = isKeepCompositePanel();
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@SuppressWarnings( "rawtypes" )
	@Override
	protected <T extends RomObject> void getReferencedObjects( @NotNull final Collection<? super T> result , @NotNull final Collection<RomObject> visited , @NotNull final Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// Referenced objects are collected after the base class's: first the part material, then
		// each part.
		getReferencedObjects( result , visited , filter , getPartMaterial() );
		getReferencedObjects( result , visited , filter , getParts() );
	}

	public PanelCompositePart getOrCreatePart( final int index )
	{
		final AugmentedList<PanelCompositePart> parts = getParts();
		// index must not be negative, since only the upper bound is checked. An index at or beyond
		// the list size, or a null entry, leads to a new part.
		PanelCompositePart result = index < parts.size() ? parts.get( index ) : null;
		if ( result == null )
		{
			// The new part gets this composite as its parent, but this method does not add it to
			// the parts list.
			result = new PanelCompositePart( _model , this );
		}
		return result;
	}

	public PanelCompositePart getPart( final String name )
	{
		// Returns the first part whose name equals the given name, or null when none matches.
		PanelCompositePart result = null;
		for ( final PanelCompositePart part : getParts() )
		{
			if ( part.getName().equals( name ) )
			{
				result = part;
				break;
			}
		}
		return result;
	}
}
