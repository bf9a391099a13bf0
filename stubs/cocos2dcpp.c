/* Stand-in for the game's native library (C++, not in this project): empty. */
