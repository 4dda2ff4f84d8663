package com.ixrovio.entity;

/**
 * Lesson of a series: the same fields as a lesson card of the list (tags: [0] sections, [1] play
 * count).
 */
public class LessonEntity extends ClassRoomEntity {
}
