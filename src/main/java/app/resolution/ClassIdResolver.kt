package app.resolution

import nd.e_2

interface ClassIdResolver {

    fun getClassIdsIn(packageFqName: nd.c_2): Collection<rc.b_2>

    /**
     * The result is nullable, so callers must handle null.
     */
    fun mapToClassId(classId: nd.b_2): rc.b_2?

    fun hasClassNamed(packageFqName: nd.c_2, name: e_2): Boolean
}
