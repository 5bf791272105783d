package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.zallavo.db.ArticleStatus;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Links an optional material to its own article status and exposes the two merged as a derived
 * combined status.
 */
public class DesignMaterial extends RomObject
{
	/**
	 * Depending on how this article is used by its owner it can be everything from current to future.
	 */
	public static final String STATUS = "status";

	public final EnumValue<ArticleStatus> _status =
		new EnumValue<>( this, false, FieldValue.Protection.EDITABLE, "status", ArticleStatus.class );

	public static final String MATERIAL = "material";

	public final ReferenceValue<com.zallavo.product.rom.Material> _material =
		new ReferenceValue<>( this, false, FieldValue.Protection.EDITABLE, "material" );

	/**
	 * Combined status of the design material. This is the combination of the combined status of the material and the own
	 * status.
	 */
	public static final String COMBINED_STATUS = "combinedStatus";

	public final EnumValue<ArticleStatus> _combinedStatus =
		new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "combinedStatus", ArticleStatus.class );

	public DesignMaterial( final RomModel<?> rom )
	{
		super( rom );
		addField( _status );
		addField( _material );
		addField( _combinedStatus );
	}


	public DesignMaterial( final RomModel<?> rom, @Nullable final RomObject parent )
	{
		// The parent's model takes precedence over the passed model, so the object joins the same
		// model as its parent.
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent );
	}

	public DesignMaterial( final RomModel<?> rom, @Nullable final RomObject parent, final com.zallavo.product.rom.Material material )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, material );
	}

	public DesignMaterial( final RomModel<?> rom, @Nullable final RomObject parent, final Material material, final ArticleStatus status )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		init( parent, material, status );
	}

	/**
	 * Returns the depending on how this article is used by its owner it can be everything from current to future.
	 *
	 * @return status
	 */
	public ArticleStatus getStatus()
	{
		// Returns the stored value unless the field needs an update, in which case the derived
		// value is stored and returned.
		return !_status.needUpdate() ? _status.get() : _status.setDerived( deriveStatus() );
	}

	public ArticleStatus deriveStatus()
	{
		// Default when no status has been set: an unset status reads as CURRENT.
		return ArticleStatus.CURRENT;
	}

	/**
	 * Updates the depending on how this article is used by its owner it can be everything from current to future.
	 *
	 * @param status new value
	 */
	public void setStatus( final ArticleStatus status )
	{
		_status.set( status );
	}

	/**
	 * Returns the design material.
	 *
	 * @return material
	 */
	@Nullable
	public com.zallavo.product.rom.Material getMaterial()
	{
		return !_material.needUpdate() ? _material.get() : _material.setDerived( deriveMaterial() );
	}

	public com.zallavo.product.rom.Material deriveMaterial()
	{
		// Without an explicit material the reference stays empty, so callers of getMaterial must
		// handle null.
		return null;
	}

	/**
	 * Updates the design material.
	 *
	 * @param material new value
	 */
	public void setMaterial( final com.zallavo.product.rom.Material material )
	{
		_material.set( material );
	}

	/**
	 * Returns the combined status of the design material. This is the combination of the combined status of the material and the
	 * own status.
	 *
	 * @return combinedStatus
	 */
	public ArticleStatus getCombinedStatus()
	{
		return !_combinedStatus.needUpdate() ? _combinedStatus.get() : _combinedStatus.setDerived( deriveCombinedStatus() );
	}

	public ArticleStatus deriveCombinedStatus()
	{
		// Starts from the own status; with no material the combined status is just the own status.
		ArticleStatus result = getStatus();
		final Material material = getMaterial();
		if( material != null )
		{
			// A material contributes its own combined status, so a change anywhere down the
			// material chain reaches this value once it is derived again.
			result = ArticleDSO.combineStatus( result, material.getCombinedStatus() );
		}
		return result;
	}

	@Override
	protected void init( final RomObject parent )
	{
		super.init( parent );
	}

	/**
	 * Unlike the three-argument init, this stores the material even when it is null.
	 */
	protected void init( final RomObject parent, final com.zallavo.product.rom.Material material )
	{
		super.init( parent );
		_material.set( material );
	}

	protected void init( final RomObject parent, final com.zallavo.product.rom.Material material, final ArticleStatus status )
	{
		super.init( parent );
		// A null material leaves the reference unset instead of storing an explicit null.
		if( material != null )
		{
			_material.set( material );
		}
		// CURRENT equals the derived default, so it is left unset; any other status is stored
		// explicitly.
		if( status != ArticleStatus.CURRENT )
		{
			_status.set( status );
		}
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		Object result = null;
		switch( fieldName )
		{
			case STATUS:
				result = getStatus();
				break;

			case MATERIAL:
				result = getMaterial();
				break;

			case COMBINED_STATUS:
				result = getCombinedStatus();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}
		return result;
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result,
	                                                           final Collection<RomObject> processed,
	                                                           Class<? extends T> type )
	{
		super.getReferencedObjects( result, processed, type );
		// Also reports the material reference, so objects reached through it are collected as
		// well.
		getReferencedObjects( result, processed, type, getMaterial() );
	}

}
