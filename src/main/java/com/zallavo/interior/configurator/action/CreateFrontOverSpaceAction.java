/*
 * Places a front over a division space. Either the space itself is covered, or, in large mode, the
 * largest overlay span that InteriorController finds around it. isValidTarget also accepts front
 * spaces (FrontRuimte), but the preview and creation below only act on VerdeelRuimte targets, so a
 * FrontRuimte target gets no placeholder and no front here. The preview is a slab of front
 * material in front of the span; creation is delegated to CabinetController with the stored type,
 * position and properties.
 */
package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Transform3D;

import com.zallavo.cabinet.rom.CabinetController;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.interior.rom.InteriorController;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.oss.ensemble.Trio;

import java.util.Map;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CreateFrontOverSpaceAction
extends ViewAction
{
	/**
	 * Front type, passed unchanged to CabinetController.
	 */
	private final int _type;
	private final int _position;

	private final boolean _large;

	/**
	 * Front properties, handed unchanged to the controller on each creation.
	 */
	private Map<String, ?> _frontProperties;

	public CreateFrontOverSpaceAction( final ResourceBundle bundle, final String key, final int type, final int position, @NotNull final Map<String, ?> frontProperties, final boolean large )
	{
		super( bundle, key );

		_type = type;
		_position = position;
		_frontProperties = frontProperties;
		_large = large;
	}

	public boolean isLarge()
	{
		return _large;
	}

	@Override
	public boolean isValidTarget( @NotNull final Object target )
	{
		return (
			target instanceof VerdeelRuimte && ( (VerdeelRuimte)target ).getObjecten().isEmpty()
			||
			target instanceof FrontRuimte
		);
	}

	@Override
	@Nullable
	public Node3D createPlaceholder( @NotNull final Object target, @NotNull final String orientation )
	{
		Bounds3D bounds = Bounds3D.EMPTY;

		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;

			final Bounds3D spaceBounds = space.getKcsBounds();
			Bounds3D targetBounds = null;

			if ( _large )
			{
				// The trio gives the space to cover plus optional bottom and top border objects.
				// It is null when no span is found, and then no placeholder appears.
				final Trio<VerdeelRuimte, ObjectRuimte, ObjectRuimte> frontBounds = InteriorController.getLargestOverlayFrontBounds( space, true );
				if ( frontBounds != null )
				{
					final VerdeelRuimte targetSpace = frontBounds.getValue1();
					final ObjectRuimte bottomBorder = frontBounds.getValue2();
					final ObjectRuimte topBorder = frontBounds.getValue3();

					// Borders trim the span along X for vertical spaces and along Z for horizontal
					// ones: the span runs from the far side of the bottom border to the near side
					// of the top border. A missing border falls back to the space's own limit.
					targetBounds = new Bounds3D(
						!targetSpace.isHorizontaal() && bottomBorder != null ? bottomBorder.getKcsX2() : targetSpace.getKcsX1(),
						targetSpace.getKcsY1(),
						targetSpace.isHorizontaal() && bottomBorder != null ? bottomBorder.getKcsZ2() : targetSpace.getKcsZ1(),

						!targetSpace.isHorizontaal() && topBorder != null ? topBorder.getKcsX1() : targetSpace.getKcsX2(),
						targetSpace.getKcsY2(),
						targetSpace.isHorizontaal() && topBorder != null ? topBorder.getKcsZ1() : targetSpace.getKcsZ2()
					);
				}
			}
			else
			{
				targetBounds = spaceBounds;
			}

			if ( targetBounds != null )
			{
				final double materialThickness = space.getKast().getFrontmateriaal().getTotalThickness();
				// A slab as thick as the front material sits just in front of minY. It is made
				// local to the space by subtracting the space's minimum corner.
				bounds = new Bounds3D(
					targetBounds.minX(), targetBounds.minY() - materialThickness, targetBounds.minZ(),
					targetBounds.maxX(), targetBounds.minY(), targetBounds.maxZ()
				).minus(
					spaceBounds.min()
				);
			}
		}

		Node3D result = null;

		if ( !bounds.isEmpty() )
		{
			result = new Box3D( bounds.sizeX(), bounds.sizeY(), bounds.sizeZ(), null, PLACEHOLDER_APPEARANCE );

			final Vector3D origin = bounds.min();
			// A translation is wrapped around the box only when the slab does not start at the
			// local origin.
			if ( origin.isNonZero() )
			{
				result = new Transform3D( Matrix3D.getTranslation( origin ), result );
			}
		}

		return result;
	}

	@Override
	public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D point, final boolean transaction )
	{
		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;

			final CabinetController cabinetController = new CabinetController( (ZallavoRomModel)space.getROM(), space.getKast(), null);
			if ( _large )
			{
				// The bounds are computed again here as in the preview, and nothing is created
				// when none are found.
				final Trio<VerdeelRuimte, ObjectRuimte, ObjectRuimte> frontBounds = InteriorController.getLargestOverlayFrontBounds( space, true );
				if ( frontBounds != null )
				{
					cabinetController.doCreateFrontBetweenBounds( _type, true, _position, frontBounds.getValue1(), frontBounds.getValue2(), frontBounds.getValue3(), _frontProperties );
				}
			}
			else
			{
				cabinetController.doCreateFrontOverSpace( _type, true, _position, space, _frontProperties );
			}
		}
	}
}
