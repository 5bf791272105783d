package com.zallavo.factory.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.geom.Path3D;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * For tracking sub production steps on panels
 * 
 */
public class ProductionPanelJob extends Job
{
	// Constants

	/**
	 * Field name: <code>After outline</code> Field type: <code>Path3D</code>
	 */
	public static final String AFTER_OUTLINE = "afterOutline";

	// Fields

	public final ReferenceValue<Path3D> _afterOutline = new ReferenceValue<>( this , false , FieldValue.Protection.EDITABLE , "afterOutline" );

	// Constructors

	/**
	 * Construct an empty ROM object using with given model.
	 *
	 * @param model the model to be used.
	 */
	public ProductionPanelJob( RomModel<?> model )
	{
		super( model );
		addField( _afterOutline );
	}

	/**
	 * Constructs a ROM object with the given parent. If a parent is given, its model is used.
	 * <p/>
	 * @param model  the active object model.
	 * @param parent the parent of the object.
	 */
	public ProductionPanelJob( RomModel<?> model , @Nullable nobody parent )
	{
		// A non-null parent's model wins over the given model.
		this( ( parent != null ) ?  parent.getROM() : model );
		init( parent );
	}

	// Getter methods

	/**
	 * Get the afterOutline of this ProductionPanelJob. The afterOutline is a editable field.
	 *
	 * @return afterOutline of this ProductionPanelJob to get.
	 */
	@SuppressWarnings( "WeakerAccess" )
	public Path3D getAfterOutline()
	{
		// The cached outline is reused until the field is marked for update.
		if ( ! _afterOutline.needUpdate() )
		{
			return _afterOutline.get();
		}

		return _afterOutline.setDerived( deriveAfterOutline() );
	}

	@SuppressWarnings( "MethodMayBeStatic" )
	public Path3D deriveAfterOutline()
	{
		// With no value set the outline derives to null.
		return null;
	}

	/**
	 * Set value of the 'afterOutline' field.
	 *
	 * @param afterOutline new field value.
	 */
	public void setAfterOutline( Path3D afterOutline )
	{
		_afterOutline.set( afterOutline );
	}

	/**
	 * Initialize transient fields after loading.
	 *
	 * @param parent parent object.
	 */
	@Override
	protected void init( nobody parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			default          : return super.getFieldValue( fieldName );
			case "afterOutline"          : return getAfterOutline();
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result , Collection<RomObject> visited , Class<? extends T> filter )
	{
		super.getReferencedObjects( result , visited , filter );
		// The outline is added after the inherited references, through the getter, so a derived
		// value is included as well. The shared visited set prevents repeated traversal.
		getReferencedObjects( result , visited , filter , getAfterOutline() );
	}

}
