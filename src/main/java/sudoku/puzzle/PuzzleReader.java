package sudoku.puzzle;

import java.util.List;

public class PuzzleReader
{
	// requires valid data, data must consist of right ammount of integers
	public static Puzzle makePuzzle(List<List<Integer>> rows, int height, int width)
	{
		int[][] startState = new int[height * width][height * width];
		for (int i = 0; i < rows.size(); i++)
		{
			List<Integer> nums = rows.get(i);
			for (int j = 0; j < nums.size(); j++)
				startState[i][j] = nums.get(j);
		}
		return new Puzzle(height, width, startState);
	}
}
