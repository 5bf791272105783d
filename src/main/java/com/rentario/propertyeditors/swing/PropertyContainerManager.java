package com.rentario.propertyeditors.swing;

import com.rentario.oss.deployment.BasicProgramFeatures;
import com.rentario.propertyeditors.PropertyEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Manages a group of property containers.
 * <p>
 * <p>
 * The manager is used to set and change the target(s) of a group of
 * PropertyContainer's. Any changes done into the PropertyContainers are
 * stored back into the targets and, if needed, the PropertyContainers are
 * updated.
 */
public class PropertyContainerManager
{
	/**
	 * Only the first accepted target is shown in the containers, but edits are written to every
	 * target in this list.
	 */
	final private List<Object> _targets;

	final private List<Class<?>> _acceptableClasses;

	final private BasicProgramFeatures _programFeatures;

	/**
	 * Created on the first addChangeListener call; stays null until then.
	 */
	private List<ChangeListener> _changeListeners;

	final private List<PropertyContainer> _containers;

	final private PropertyContainerListener _propertyContainerListener;

	/**
	 * Constructs a container manager.
	 */
	public PropertyContainerManager(@NotNull final BasicProgramFeatures programFeatures)
	{
		_targets = new ArrayList<Object>();
		_acceptableClasses = new ArrayList<Class<?>>();
		_changeListeners = null;
		_containers = new ArrayList<PropertyContainer>();
		// One shared listener instance is attached to every container and section container,
		// recursively.
		_propertyContainerListener = new PropertyContainerListener()
		{
			@Override
			public void propertyAdded(final PropertyContainerEvent event)
			{
			}

			// Sections added after a container is managed get the listener here as well, so their
			// edits also reach the targets.
			@Override
			public void containerAdded(final PropertyContainerEvent event)
			{
				final PropertyContainer propertyContainer = event.getPropertyContainer();
				if (propertyContainer != null)
					attachListeners(propertyContainer);
			}

			@Override
			public void propertyChanged(final PropertyContainerEvent event)
			{
				final PropertyEditor propertyEditor = event.getPropertyEditor();
				if (propertyEditor != null)
					setTargetValue(propertyEditor);
			}
		};
		_programFeatures = programFeatures;
	}

	/**
	 * Creates a container manager for a container.
	 *
	 * @param container Container to manage.
	 */
	public PropertyContainerManager(@NotNull final BasicProgramFeatures programFeatures, final PropertyContainer container)
	{
		this(programFeatures);
		manage(container);
	}

	/**
	 * Adds a container to manage.
	 *
	 * @param newContainer New container to manage.
	 */
	public void manage(final PropertyContainer newContainer)
	{
		final List<PropertyContainer> containers = _containers;
		// Each container may be managed only once; a second call throws rather than attaching the
		// listener twice.
		if (containers.contains(newContainer))
			throw new IllegalArgumentException("Container already added: " + newContainer);

		containers.add(newContainer);

		// The new container is filled right away, even when it is not showing, unlike in update().
		final Object firstAcceptableTarget = getFirstAcceptableTarget();
		newContainer.updateContainer(firstAcceptableTarget);

		attachListeners(newContainer);
	}

	/**
	 * Walks the section containers recursively, so edits in nested sections also call
	 * setTargetValue.
	 */
	protected void attachListeners(@NotNull final PropertyContainer propertyContainer)
	{
		propertyContainer.addPropertyContainerListener(_propertyContainerListener);

		for (final PropertyContainer container : propertyContainer.getSectionContainers())
			attachListeners(container);
	}

	/**
	 * Sets the target whose properties are to be edited.
	 *
	 * @param target New target.
	 */
	public void setTarget(@Nullable final Object target)
	{
		// A null target clears the targets instead of adding a null entry.
		setTargets((target != null) ? Collections.singletonList(target) : Collections.emptyList());
	}

	/**
	 * Update the property containers.
	 */
	public void update()
	{
		// Only containers whose component is currently showing are refreshed. Hidden ones keep
		// their old values until a later update() runs while they show.
		boolean update = false;

		final Object firstAcceptableTarget = getFirstAcceptableTarget();

		for (final PropertyContainer container : _containers)
		{
			final JComponent component = container.getComponent();

			if ((component != null) && component.isShowing())
			{
				container.updateContainer(firstAcceptableTarget);
				update = true;
			}
		}

		// The change event fires only if at least one container was refreshed.
		if (update)
			fireChangeEvent();
	}

	/**
	 * Returns null when the list is empty or no target passes isTargetAccepted.
	 */
	@Nullable
	private Object getFirstAcceptableTarget()
	{
		Object target = null;

		for (final Object possibleTarget : _targets)
		{
			if (isTargetAccepted(possibleTarget))
			{
				target = possibleTarget;
				break;
			}
		}

		return target;
	}

	/**
	 * Adds a change listener.
	 *
	 * @param listener Change listener to add.
	 */
	public void addChangeListener(final ChangeListener listener)
	{
		List<ChangeListener> changeListeners = _changeListeners;
		if (changeListeners == null)
		{
			changeListeners = new LinkedList<ChangeListener>();
			_changeListeners = changeListeners;
		}

		changeListeners.add(listener);
	}

	/**
	 * Fires {@link ChangeEvent} to all registered listeners.
	 */
	@SuppressWarnings("ForLoopReplaceableByForEach")
	protected void fireChangeEvent()
	{
		// Listeners are called in the order they were added. The event is created only when there
		// is a listener.
		final List<ChangeListener> changeListeners = _changeListeners;
		if ((changeListeners != null) && !changeListeners.isEmpty())
		{
			final ChangeEvent changeEvent = new ChangeEvent(this);

			for (final ChangeListener listener : changeListeners)
				listener.stateChanged(changeEvent);
		}
	}

	/**
	 * Sets the value of the given property in the targets.
	 *
	 * @param propertyEditor PropertyEditor whose property is to be updated.
	 */
	@SuppressWarnings("ForLoopReplaceableByForEach")
	protected void setTargetValue(@NotNull final PropertyEditor propertyEditor)
	{
		// Nothing is written unless the editor's program feature is writable now.
		if (_programFeatures.isWritableNow(propertyEditor.getProgramFeatureName()))
		{
			boolean update = false;

			// Each target in the list is checked, including targets that isTargetAccepted would
			// reject. Only a target whose state is 3 receives the UI value.
			for (final Object target : _targets)
			{
				if (propertyEditor.getState(target) == 3)
				{
					final Object valueFromUI = propertyEditor.getValueFromUI();
					propertyEditor.setTargetValue(target, valueFromUI);
					update = true;
				}
			}

			// The containers are refreshed only if at least one target was written, so the other
			// editors show the new values.
			if (update)
				update();
		}
	}

	/**
	 * Specifies a class that is acceptable as a target.
	 * <p>
	 * <p>
	 * If a target does not match the list of acceptable classes, any
	 * {@link #setTargets} will set a {@code null} target.
	 *
	 * @param acceptableClass Class that is acceptable.
	 */
	public void accept(@NotNull final Class<?> acceptableClass)
	{
		// Once any class is added, targets that are not an instance of one of them are not shown.
		// Containers then get the first matching target, or null if none matches.
		_acceptableClasses.add(acceptableClass);
	}

	/**
	 * Checks if the given target is accepted for use the managed property containers.
	 *
	 * @param target Target to check.
	 *
	 * @return {@code true} if target is accepted; {@code false} otherwise.
	 */
	public boolean isTargetAccepted(@Nullable final Object target)
	{
		boolean result = false;

		// A null target is never accepted, even when no classes are registered.
		if (target != null)
		{
			final List<Class<?>> acceptableClasses = _acceptableClasses;

			if (acceptableClasses.isEmpty())
			{
				/*
				 * No acceptable classes have been specified, allow all values.
				 */
				result = true;
			}
			else
			{
				/*
				 * One or more acceptable classes have been specified. Check the
				 * target if it is an instance of any of those classes.
				 */
				for (final Class<?> clazz : acceptableClasses)
				{
					if (clazz.isInstance(target))
					{
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Checks if any of the given targets is accepted by the {@link #isTargetAccepted(Object)}.
	 *
	 * @param targets Targets to check.
	 *
	 * @return {@code true} if at least one target is accepted; {@code false} otherwise.
	 */
	public boolean isTargetAccepted(@NotNull final List<?> targets)
	{
		boolean result = false;

		for (final Object target : targets)
		{
			if (isTargetAccepted(target))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns the list of containers currently being managed.
	 *
	 * @return List of managed containers.
	 */
	@NotNull
	public List<PropertyContainer> getContainers()
	{
		// Read-only view; it reflects later calls to manage().
		return Collections.unmodifiableList(_containers);
	}

	/**
	 * Obtains a reference to the property editor with current focus.
	 * <p>
	 * <p>
	 * If none of the contained containers has focus, this method returns {@code
	 * null}.
	 *
	 * @return {@link PropertyEditor} with focus; {@code null} if no property
	 * editor has focus.
	 */
	@Nullable
	public PropertyEditor getPropertyEditorWithFocus()
	{
		PropertyEditor propertyEditor = null;
		for (final PropertyContainer container : _containers)
		{
			propertyEditor = container.getPropertyEditorWithFocus();
			if (propertyEditor != null)
				break;
		}
		return propertyEditor;
	}

	/**
	 * Returns the list of targets currently being managed.
	 *
	 * @return List of managed targets.
	 */
	@NotNull
	public List<?> getTargets()
	{
		// Read-only view; it reflects later setTargets calls.
		return Collections.unmodifiableList(_targets);
	}

	/**
	 * Set the targets that should be managed.
	 *
	 * @param targets List of targets to manage;
	 */
	public void setTargets(@NotNull final Collection<Object> targets)
	{
		final List<Object> controlledTargets = _targets;

		// A non-List collection never equals the ArrayList, so it always replaces the targets and
		// refreshes. An equal list does neither.
		if (!controlledTargets.equals(targets))
		{
			controlledTargets.clear();
			controlledTargets.addAll(targets);
			update();
		}
	}
}
