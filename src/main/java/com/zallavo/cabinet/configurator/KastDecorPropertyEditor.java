/*
 * Maps the editor name, one of the DECOR_* constants, to a field of a KastDecor, and gives a state
 * per name that depends on the orientation of the decor's panel. getTargetField resolves the decor
 * from the target and picks the field; getState calls getTargetField to confirm a field exists
 * before reading the panel. The left and right names have no fields of their own: they reuse the
 * front and rear fields when the decor's boundary object is frontal, and the bottom and top fields
 * otherwise.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.KastDecor;
import com.zallavo.cabinet.rom.Paneel;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.editor.RomPropertyEditor;

import org.jetbrains.annotations.NotNull;

/**
 * Property editor for {@link KastDecor}.
 */
public class KastDecorPropertyEditor
    extends RomPropertyEditor
{
    public KastDecorPropertyEditor( final String name, @NotNull final PropertyInfo propertyInfo, @NotNull final PropertyUIFactory uiFactory )
    {
        // Unlike the sliding door editors, the name is used as given; the DECOR_* constants
        // already start with "decor.".
        super( name, propertyInfo, uiFactory );
        initTemplateField( new KastDecor( null, null ) );
    }

    @Override
    public KastDecor getTargetObject( final Object target )
    {
        return getTargetByType( KastDecor.class, target );
    }

    @Override
    protected String getTargetName( final Object target )
    {
        return "decor";
    }

    @Override
    public FieldValue<?> getTargetField( final Object target )
    {
        final FieldValue<?> result;

        final KastDecor decor = getTargetObject( target );
        // A target without a resolvable KastDecor, or a name that matches none of the constants,
        // yields null.
        if ( decor != null )
        {
            final String name = getName();

            if ( DECOR_SIDE.equals( name ) )
            {
                result = decor._aanBovenkant;
            }
            else if ( DECOR_BOTTOM_BOUNDARY.equals( name ) )
            {
                result = decor._onderType;
            }
            else if ( DECOR_BOTTOM_OFFSET.equals( name ) )
            {
                result = decor._onderUitsteek;
            }
            else if ( DECOR_TOP_BOUNDARY.equals( name ) )
            {
                result = decor._bovenType;
            }
            else if ( DECOR_TOP_OFFSET.equals( name ) )
            {
                result = decor._bovenUitsteek;
            }
            else if ( DECOR_LEFT_BOUNDARY.equals( name ) )
            {
                final Paneel grensObject = decor.getGrensObject();
                // A missing boundary object counts as not frontal, so the left boundary then falls
                // back to _onderType.
                final boolean frontal = ( grensObject != null ) && ( grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL );
                // For example, with a frontal boundary object DECOR_LEFT_BOUNDARY edits the same
                // field as DECOR_FRONT_BOUNDARY; otherwise it edits the same field as
                // DECOR_BOTTOM_BOUNDARY.
                result = frontal ? decor._voorType : decor._onderType;
            }
            else if ( DECOR_LEFT_OFFSET.equals( name ) )
            {
                final Paneel grensObject = decor.getGrensObject();
                final boolean frontal = ( grensObject != null ) && ( grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL );
                // Uses the same frontal test as the left boundary, so a left type and left offset
                // point at the same side.
                result = frontal ? decor._voorUitsteek : decor._onderUitsteek;
            }
            else if ( DECOR_RIGHT_BOUNDARY.equals( name ) )
            {
                final Paneel grensObject = decor.getGrensObject();
                final boolean frontal = ( grensObject != null ) && ( grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL );
                // Right mirrors left at the other end: rear when the boundary object is frontal,
                // top otherwise.
                result = frontal ? decor._achterType : decor._bovenType;
            }
            else if ( DECOR_RIGHT_OFFSET.equals( name ) )
            {
                final Paneel grensObject = decor.getGrensObject();
                final boolean frontal = ( grensObject != null ) && ( grensObject.getOrientatie() == Paneel.Orientatie.FRONTAAL );
                // For a frontal boundary the right offset is _achterUitsteek, as
                // DECOR_REAR_OFFSET maps to _achterUitsteek.
                result = frontal ? decor._achterUitsteek : decor._bovenUitsteek;
            }
            else if ( DECOR_FRONT_BOUNDARY.equals( name ) )
            {
                result = decor._voorType;
            }
            else if ( DECOR_FRONT_OFFSET.equals( name ) )
            {
                result = decor._voorUitsteek;
            }
            else if ( DECOR_REAR_BOUNDARY.equals( name ) )
            {
                result = decor._achterType;
            }
            else if ( DECOR_REAR_OFFSET.equals( name ) )
            {
                result = decor._achterUitsteek;
            }
            else if ( DECOR_DISTANCE.equals( name ) )
            {
                result = decor._afstand;
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }

        return result;
    }

    @Override
    public int getState( final Object target )
    {
        final String name = getName();

        final int result;
        // Bottom and top names get state 0 on a horizontal panel and 3 on any other orientation.
        if ( DECOR_BOTTOM_BOUNDARY.equals( name ) || DECOR_BOTTOM_OFFSET.equals( name ) || DECOR_TOP_BOUNDARY.equals( name ) || DECOR_TOP_OFFSET.equals( name ) )
        {
            // When the editor is unavailable, getTargetField is not called and the state is 0.
            final FieldValue<?> field = isAvailable() ? getTargetField( target ) : null;
            if ( field != null )
            {
                final KastDecor decor = (KastDecor)field.getParent();
                // The decor's panel must be present, as its orientation is read without a null
                // check.
                final Paneel paneel = decor.getPaneel();
                result = ( paneel.getOrientatie() == Paneel.Orientatie.HORIZONTAAL ) ? 0 : 3;
            }
            else
            {
                result = 0;
            }
        }
        else if ( DECOR_LEFT_BOUNDARY.equals( name ) || DECOR_LEFT_OFFSET.equals( name ) || DECOR_RIGHT_BOUNDARY.equals( name ) || DECOR_RIGHT_OFFSET.equals( name ) )
        {
            // Left and right names are the reverse case: 0 only on a vertical panel and 3
            // otherwise, so a horizontal panel gives 0 for bottom and top but 3 for left and
            // right.
            final FieldValue<?> field = isAvailable() ? getTargetField( target ) : null;
            if ( field != null )
            {
                final KastDecor decor = (KastDecor)field.getParent();
                final Paneel paneel = decor.getPaneel();
                result = ( paneel.getOrientatie() == Paneel.Orientatie.VERTICAAL ) ? 0 : 3;
            }
            else
            {
                result = 0;
            }
        }
        else
        {
            // Every other name, including side, front, rear and distance, takes the superclass
            // state.
            result = super.getState( target );
        }

        return result;
    }

    /**
     * getTargetField and getState compare getName() with these strings, so a changed value must
     * match the name the editor is created with.
     */
    public static final String DECOR_SIDE = "decor.side";

    public static final String DECOR_BOTTOM_BOUNDARY = "decor.bottom.boundary";

    public static final String DECOR_BOTTOM_OFFSET = "decor.bottom.offset";

    public static final String DECOR_TOP_BOUNDARY = "decor.top.boundary";

    public static final String DECOR_TOP_OFFSET = "decor.top.offset";

    public static final String DECOR_LEFT_BOUNDARY = "decor.left.boundary";

    public static final String DECOR_LEFT_OFFSET = "decor.left.offset";

    public static final String DECOR_RIGHT_BOUNDARY = "decor.right.boundary";

    public static final String DECOR_RIGHT_OFFSET = "decor.right.offset";

    public static final String DECOR_FRONT_BOUNDARY = "decor.front.boundary";

    public static final String DECOR_FRONT_OFFSET = "decor.front.offset";

    public static final String DECOR_REAR_BOUNDARY = "decor.rear.boundary";

    public static final String DECOR_REAR_OFFSET = "decor.rear.offset";

    public static final String DECOR_DISTANCE = "decor.distance";
}
