package com.hp.lft.commands.refactor;

import com.hpe.lft.commonUtilities.FilenameUtils;
import com.hpe.lft.commonUtilities.Logger;
import com.hpe.lft.logger.ILeanFTLogger;
import com.hpe.lft.plugin.common.JavaProjectService;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.refactoring.descriptors.MoveDescriptor;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.Refactoring;
import org.eclipse.ltk.core.refactoring.RefactoringContribution;
import org.eclipse.ltk.core.refactoring.RefactoringCore;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.MoveParticipant;

/**
 * Move participant that moves the generated Java class of a moved .tsrx into the matching package
 * under the destination project's AppModels source folder, updating references.
 */
public class ApplicationModelMoveHandler extends MoveParticipant {
	
	private static ILeanFTLogger logger = Logger.getLogger(ApplicationModelMoveHandler.class);
	private IFile applicationModelTsrxFile;
	
	@Override
	protected boolean initialize(Object element) {
		logger.traceEntry(new Object[] { element });
		// The moved element is assumed to be an IFile; any other element makes this cast throw.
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
		
		// This stays null unless the JDT move refactoring below is built.
		Change change = null;
		
		try {
			// Destination is not a folder
			if (!(getArguments().getDestination() instanceof IFolder)) {
				logger.info("Move to a non folder instance. Do nothing.");
				logger.traceExit();
				return null;
			}
			
			// Get the java package matching the old .tsrx file location
			IFolder applicationModelPackage = (IFolder) applicationModelTsrxFile.getParent();
			IJavaProject javaProject = JavaCore.create(applicationModelTsrxFile.getProject());
			IFolder applicationModelJavaPackage = JavaProjectService.getPackageUnderAppModels(applicationModelPackage, javaProject);
			
			// When parent folder under repository doesn't exist (it exists if a new package is created with other non-recording java files)
			if (!applicationModelJavaPackage.exists())
			{
				logger.info("Application Model package doesn't exist. Do nothing.");
				logger.traceExit();
				return null;
			}
			
			String applicationModelOldClassName = FilenameUtils.removeExtension(applicationModelTsrxFile.getName());
			IFile applicationModelOldJavaFile = applicationModelJavaPackage.getFile(new Path(applicationModelOldClassName + ".java"));
			// When file doesn't exist
			if (!applicationModelOldJavaFile.exists()) {
				logger.info("No file to move. Do nothing.");
				logger.traceExit();
				return null;
			}
			
			IJavaElement applicationModelOldJavaElement = JavaCore.create(applicationModelOldJavaFile);
			// Only a compilation unit is moved; for any other element the change stays null.
			if (applicationModelOldJavaElement instanceof ICompilationUnit) {
				ICompilationUnit applicationModelCompilationUnit = (ICompilationUnit) applicationModelOldJavaElement;
				// The JDT move refactoring is used so that references to the class are updated
				// too.
				RefactoringContribution contribution = RefactoringCore.getRefactoringContribution("org.eclipse.jdt.ui.move");
				MoveDescriptor descriptor = (MoveDescriptor) contribution.createDescriptor();
				
				// Get the new destination java element
				IFolder applicationModelDestinationPackage = (IFolder) getArguments().getDestination();
				IJavaElement applicationModelPackageElement = JavaCore.create(applicationModelDestinationPackage);
				// Destination location is not a package
				if (applicationModelPackageElement == null) {
					logger.info("Move to a non package instance. Do nothing.");
					logger.traceExit();
					return null;
				}
				
				// Create the AppModels folder under repository, if not existed. Create the package under AppModels folder if there is any.
				IJavaProject destinationJavaProject = JavaCore.create(applicationModelDestinationPackage.getProject());
				IFolder appModelsSrcFolder = JavaProjectService.createAppModelsSourceFolder(destinationJavaProject, pm);
				// This defaults to the source folder root, which is used when the destination is
				// not inside a package.
				IFolder applicationModelJavaDestinationPackage = appModelsSrcFolder;
				
				// Get the package level of the application model
				IPackageFragment applicationModelPackageFragment = (IPackageFragment) applicationModelPackageElement.getAncestor(IJavaElement.PACKAGE_FRAGMENT);
				if (applicationModelPackageFragment != null) {
					// Create the matching package under the AppModels source folder
					applicationModelJavaDestinationPackage = JavaProjectService.createPackageUnderSourceFolder(appModelsSrcFolder, applicationModelPackageFragment.getElementName(), pm);
				}
				
				// Move the java file to the new destination
				IJavaElement destinationPackageElement = JavaCore.create(applicationModelJavaDestinationPackage);
				// getAncestor also matches the element itself when that element is a package
				// fragment.
				IPackageFragment destinationPackageFragment = (IPackageFragment) destinationPackageElement.getAncestor(IJavaElement.PACKAGE_FRAGMENT);
				if (destinationPackageFragment != null) {
					descriptor.setDestination(destinationPackageFragment);
				} else { // In case a package fragment doesn't exist, set the root level instance as destination
					// Without a package fragment, the element is assumed to be a package fragment
					// root, and its default package "" becomes the destination.
					IPackageFragmentRoot destinationPackageFragmentRoot = (IPackageFragmentRoot) destinationPackageElement;
					descriptor.setDestination(destinationPackageFragmentRoot.getPackageFragment(""));
				}
				// Only the compilation unit is moved; no plain files or folders are moved.
				descriptor.setMoveResources(new IFile[0], new IFolder[0], new ICompilationUnit[]{applicationModelCompilationUnit});
				descriptor.setUpdateReferences(true);
				RefactoringStatus status = new RefactoringStatus();
				Refactoring refactoring = descriptor.createRefactoring(status);
				// A fatal condition result leaves the change null.
				if (!refactoring.checkAllConditions(pm).hasFatalError())
					change = refactoring.createChange(null);
			}
		} catch (CoreException ex) {
			logger.error("Failed to move application model java file: ", ex);
		}
		
		logger.traceExit();
		return change;
	}
}
