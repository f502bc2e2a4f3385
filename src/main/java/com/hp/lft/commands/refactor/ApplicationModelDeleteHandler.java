/*
 * Takes part in the Eclipse delete refactoring of an application model .tsrx file, so that the
 * Java class generated from it is deleted as well. initialize records the file being deleted.
 * createChange then looks for the .java file with the same base name in the package that
 * JavaProjectService maps the .tsrx folder to, and if both exist, it builds a change through the
 * platform delete-resources refactoring. When the package or file is missing, or a CoreException
 * occurs, it returns null and adds nothing to the delete.
 */
package com.hp.lft.commands.refactor;

import com.hpe.lft.commonUtilities.FilenameUtils;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringContribution;
import org.eclipse.ltk.core.refactoring.RefactoringCore;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.DeleteParticipant;
import org.eclipse.ltk.core.refactoring.resource.DeleteResourcesDescriptor;

public class ApplicationModelDeleteHandler extends DeleteParticipant {
	
	private static ILeanFTLogger logger = Logger.getLogger(ApplicationModelDeleteHandler.class);
	private IFile applicationModelTsrxFile;
	
	@Override
	protected boolean initialize(Object element) {
		logger.traceEntry(new Object[] { element });
		// The cast expects the participant to be given only files; returning true lets it join the
		// delete for every element it receives.
		applicationModelTsrxFile = (IFile) element;
		logger.traceExit();
		return true; // Should always return true
	}
	
	@Override
	public String getName() {
		return null;
	}
	
	@Override
	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context)
			throws OperationCanceledException {
		return null;
	}
	
	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		logger.traceEntry(new Object[] { pm });
		
		Change change = null;
		
		try {
			// Get the corresponding .java of the application model
			IFolder applicationModelPackage = (IFolder) applicationModelTsrxFile.getParent();
			// The extension is stripped, so "Login.tsrx" becomes "Login" and the matching class
			// file is looked up as "Login.java".
			String applicationModelName = FilenameUtils.removeExtension(applicationModelTsrxFile.getName());
			IJavaProject javaProject = JavaCore.create(applicationModelTsrxFile.getProject());
			IFolder applicationModelJavaPackage = JavaProjectService.getPackageUnderAppModels(applicationModelPackage, javaProject);
			
			// When parent folder under repository doesn't exist (it exists if a new package is created with other non-recording java files)
			if (!applicationModelJavaPackage.exists())
			{
				logger.info("Application Model package doesn't exist. Do nothing.");
				logger.traceExit();
				return null;
			}
			
			IFile applicationModelJavaFile = applicationModelJavaPackage.getFile(new Path(applicationModelName + ".java"));
			// When the file doesn't exist
			if (!applicationModelJavaFile.exists()) {
				logger.info("No file to delete. Do nothing.");
				logger.traceExit();
				return null;
			}
			
			// Build a delete-resources refactoring for the generated java file
			RefactoringContribution contribution = RefactoringCore.getRefactoringContribution("org.eclipse.ltk.core.refactoring.delete.resources");
			// The descriptor comes from the contribution registered under the delete-resources id,
			// and its only resource is the generated Java file.
			DeleteResourcesDescriptor descriptor = (DeleteResourcesDescriptor) contribution.createDescriptor();
			descriptor.setResources(new IResource[]{applicationModelJavaFile});
			RefactoringStatus status = new RefactoringStatus();
			Refactoring refactoring = descriptor.createRefactoring(status);
			// These checks must run before createChange, as the LTK refactoring protocol requires;
			// the status they return is not consulted.
			refactoring.checkAllConditions(pm);
			change = refactoring.createChange(null);
		} catch (CoreException ex) {
			// A CoreException from any step leaves change null, so the .tsrx file is still deleted
			// but its Java class is left in place.
			logger.error("Failed to delete application model java file: ", ex);
		}
		
		logger.traceExit();
		// The returned change runs together with the deletion of the .tsrx file.
		return change;
	}
}
