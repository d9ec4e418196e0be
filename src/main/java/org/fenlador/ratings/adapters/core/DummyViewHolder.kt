package org.fenlador.ratings.adapters.core

import org.fenlador.ratings.databinding.LayoutDummyPaceholderBinding

/**
 * An empty placeholder row: binds nothing.
 */
class DummyViewHolder(val binding: LayoutDummyPaceholderBinding) : UniversalViewHolder(binding.root)
